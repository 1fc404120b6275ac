// Stand-in for Minecraft's LocalPlayer: only what the mod and the stand-in game use.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(Level level, GameProfile gameProfile, PlayerSkin skin) {
        super(level, gameProfile, skin);
    }

    /** Shows the message on the action bar. */
    public void sendOverlayMessage(Component message) {
        Minecraft.getInstance().gui.setOverlayMessage(message, false);
    }
}
