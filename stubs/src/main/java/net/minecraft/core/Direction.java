// Stand-in for Minecraft's Direction: only what the mod and the stand-in game use.
package net.minecraft.core;

public enum Direction {
    DOWN,
    UP,
    NORTH,
    SOUTH,
    WEST,
    EAST
}
