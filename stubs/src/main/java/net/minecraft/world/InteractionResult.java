// Stand-in for Minecraft's InteractionResult: only what the mod and the stand-in game use.
package net.minecraft.world;

public enum InteractionResult {
    PASS
}
