// Stand-in for Minecraft's Zombie: only what the mod and the stand-in game use.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public Zombie(Level level) {
        super(EntityTypes.ZOMBIE, level);
    }
}
