// Stand-in for Minecraft's Level: only what the mod and the stand-in game use.
package net.minecraft.world.level;

/** The world entities live in; the stand-in world has no blocks. */
public class Level {
}
