// Stand-in for Minecraft's EntityTypes: only what the mod and the stand-in game use.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
    public static final EntityType<Player> PLAYER = new EntityType<>("minecraft:player", 0.6F, 1.8F, 1.62F);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("minecraft:zombie", 0.6F, 1.95F, 1.74F);

    private EntityTypes() {
    }
}
