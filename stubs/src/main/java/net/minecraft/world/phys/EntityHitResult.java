// Stand-in for Minecraft's EntityHitResult: only what the mod and the stand-in game use.
package net.minecraft.world.phys;

public class EntityHitResult {
}
