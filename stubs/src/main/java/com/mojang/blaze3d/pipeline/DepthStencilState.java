// Stand-in for Minecraft's (Blaze3D) DepthStencilState: only what the mod and the stand-in game use.
package com.mojang.blaze3d.pipeline;

public record DepthStencilState(String depthTest, boolean writeDepth, float depthBiasScaleFactor, float depthBiasConstant) {
}
