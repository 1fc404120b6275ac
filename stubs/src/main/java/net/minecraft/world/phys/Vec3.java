// Stand-in for Minecraft's Vec3: only what the mod and the stand-in game use.
package net.minecraft.world.phys;

public class Vec3 {
}
