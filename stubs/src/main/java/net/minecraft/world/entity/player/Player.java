// Stand-in for Minecraft's Player: only what the mod and the stand-in game use.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Set<PlayerModelPart> shownParts = EnumSet.allOf(PlayerModelPart.class);

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityTypes.PLAYER, level);
    }

    /** The skin customisation: every part is shown unless turned off. */
    public boolean isModelPartShown(PlayerModelPart part) {
        return this.shownParts.contains(part);
    }

    public abstract boolean isSpectator();
}
