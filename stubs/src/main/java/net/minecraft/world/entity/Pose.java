// Stand-in for Minecraft's Pose: only what the mod and the stand-in game use.
package net.minecraft.world.entity;

public enum Pose {
    STANDING
}
