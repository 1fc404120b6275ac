// Stand-in for Minecraft's HumanoidArm: only what the mod and the stand-in game use.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT,
    RIGHT
}
