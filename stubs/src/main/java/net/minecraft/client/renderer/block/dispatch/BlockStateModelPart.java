// Stand-in for Minecraft's BlockStateModelPart: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.block.dispatch;

public interface BlockStateModelPart {
}
