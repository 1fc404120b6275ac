// Stand-in for Minecraft's OutputTarget: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.rendertype;

public enum OutputTarget {
    MAIN_TARGET,
    ITEM_ENTITY_TARGET
}
