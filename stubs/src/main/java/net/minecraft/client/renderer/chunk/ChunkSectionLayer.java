// Stand-in for Minecraft's ChunkSectionLayer: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.chunk;

public enum ChunkSectionLayer {
    SOLID,
    CUTOUT,
    TRANSLUCENT
}
