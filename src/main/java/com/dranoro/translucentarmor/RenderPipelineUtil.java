package com.dranoro.translucentarmor;

import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.resources.Identifier;

/**
 * Copies vanilla pipelines so the layer factories can change their id, colour writes and depth
 * state while keeping every other setting.
 */
public final class RenderPipelineUtil {
    private RenderPipelineUtil() {
    }

    /**
     * A builder holding every setting of base under the new id, so callers only set what differs.
     */
    public static RenderPipeline.Builder copy(RenderPipeline base, Identifier id) {
        RenderPipeline.Builder builder = RenderPipeline.builder()
                .withLocation(id)
                .withVertexShader(base.getVertexShader())
                .withFragmentShader(base.getFragmentShader())
                .withCull(base.isCull())
                .withColorTargetState(base.getColorTargetState())
                .withDepthStencilState(base.getDepthStencilState());
        base.getShaderDefines().forEach(builder::withShaderDefine);
        base.getSamplers().forEach(builder::withSampler);
        return builder;
    }

    /**
     * Base's blending with colour and alpha writes set by the flags; false, false gives a
     * depth-only target.
     */
    public static ColorTargetState colorTarget(RenderPipeline base, boolean writeColor, boolean writeAlpha) {
        return new ColorTargetState(base.getColorTargetState().blendFunction(), writeColor, writeAlpha);
    }

    /**
     * Base's depth test with depth writes set by the flag and the depth bias given as scale factor,
     * then constant.
     */
    public static DepthStencilState depthStencilLike(RenderPipeline base, boolean writeDepth, float depthBiasScaleFactor, float depthBiasConstant) {
        return new DepthStencilState(base.getDepthStencilState().depthTest(), writeDepth, depthBiasScaleFactor, depthBiasConstant);
    }
}
