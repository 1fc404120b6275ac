// Stand-in for Minecraft's RemotePlayer: only what the mod and the stand-in game use.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.level.Level;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(Level level, GameProfile gameProfile, PlayerSkin skin) {
        super(level, gameProfile, skin);
    }
}
