// Stand-in for Minecraft's AbstractClientPlayer: only what the mod and the stand-in game use.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft, isSpectator returns a settable flag, not the game mode.
 */
public abstract class AbstractClientPlayer extends Player {
    private final PlayerSkin skin;
    private boolean spectator;

    protected AbstractClientPlayer(Level level, GameProfile gameProfile, PlayerSkin skin) {
        super(level, gameProfile);
        this.skin = skin;
    }

    public PlayerSkin getSkin() {
        return this.skin;
    }

    @Override
    public boolean isSpectator() {
        return this.spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }
}
