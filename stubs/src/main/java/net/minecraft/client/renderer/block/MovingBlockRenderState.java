// Stand-in for Minecraft's MovingBlockRenderState: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.block;

public class MovingBlockRenderState {
}
