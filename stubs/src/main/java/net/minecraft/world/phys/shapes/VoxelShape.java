// Stand-in for Minecraft's VoxelShape: only what the mod and the stand-in game use.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
