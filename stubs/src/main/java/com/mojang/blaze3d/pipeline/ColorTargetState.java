// Stand-in for Minecraft's (Blaze3D) ColorTargetState: only what the mod and the stand-in game use.
package com.mojang.blaze3d.pipeline;

/** The blend function is null when the pipeline does not blend. */
public record ColorTargetState(String blendFunction, boolean writeColor, boolean writeAlpha) {
}
