// Stand-in for Minecraft's LayeringTransform: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.rendertype;

public enum LayeringTransform {
    NO_LAYERING,
    VIEW_OFFSET_Z_LAYERING
}
