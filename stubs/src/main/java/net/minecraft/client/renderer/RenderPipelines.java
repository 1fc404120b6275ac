// Stand-in for Minecraft's RenderPipelines: only what the mod and the stand-in game use.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.resources.Identifier;

/**
 * Unlike Minecraft's RenderPipelines, this class holds only a few entity, armor, glint and item
 * pipelines, each built directly rather than from the game's shared snippets, so no vertex format
 * or uniforms are set on them.
 */
public final class RenderPipelines {
    private static final ColorTargetState OPAQUE = new ColorTargetState(null, true, true);
    private static final ColorTargetState TRANSLUCENT = new ColorTargetState("translucent", true, true);
    private static final DepthStencilState DEPTH = new DepthStencilState("lequal", true, 0.0F, 0.0F);

    public static final RenderPipeline ENTITY_SOLID = entity("entity_solid", "entity", true, OPAQUE, DEPTH);
    public static final RenderPipeline ENTITY_SOLID_Z_OFFSET_FORWARD = entity("entity_solid_z_offset_forward", "entity", true, OPAQUE, new DepthStencilState("lequal", true, -1.0F, -10.0F));
    public static final RenderPipeline ENTITY_CUTOUT = entity("entity_cutout", "entity", true, OPAQUE, DEPTH, "ALPHA_CUTOUT 0.1");
    public static final RenderPipeline ENTITY_CUTOUT_NO_CULL = entity("entity_cutout_no_cull", "entity", false, OPAQUE, DEPTH, "ALPHA_CUTOUT 0.1");
    public static final RenderPipeline ENTITY_TRANSLUCENT = entity("entity_translucent", "entity", false, TRANSLUCENT, DEPTH, "ALPHA_CUTOUT 0.1");
    public static final RenderPipeline ARMOR_CUTOUT_NO_CULL = entity("armor_cutout_no_cull", "entity", false, OPAQUE, DEPTH, "ALPHA_CUTOUT 0.1");
    public static final RenderPipeline ARMOR_DECAL_CUTOUT_NO_CULL = entity("armor_decal_cutout_no_cull", "entity", false, OPAQUE, new DepthStencilState("equal", true, 0.0F, 0.0F), "ALPHA_CUTOUT 0.1");
    public static final RenderPipeline ARMOR_TRANSLUCENT = entity("armor_translucent", "entity", false, TRANSLUCENT, DEPTH, "ALPHA_CUTOUT 0.1");
    public static final RenderPipeline GLINT = entity("glint", "glint", true, new ColorTargetState("glint", true, false), new DepthStencilState("equal", false, 0.0F, 0.0F));
    public static final RenderPipeline ITEM_CUTOUT = entity("item_cutout", "item", true, OPAQUE, DEPTH, "ALPHA_CUTOUT 0.1");
    public static final RenderPipeline ITEM_TRANSLUCENT = entity("item_translucent", "item", true, TRANSLUCENT, DEPTH, "ALPHA_CUTOUT 0.1");

    private RenderPipelines() {
    }

    private static RenderPipeline entity(String name, String shader, boolean cull, ColorTargetState color, DepthStencilState depth, String... defines) {
        RenderPipeline.Builder builder = RenderPipeline.builder()
                .withLocation(Identifier.withDefaultNamespace("pipeline/" + name))
                .withVertexShader(Identifier.withDefaultNamespace("core/" + shader))
                .withFragmentShader(Identifier.withDefaultNamespace("core/" + shader))
                .withSampler("Sampler0")
                .withCull(cull)
                .withColorTargetState(color)
                .withDepthStencilState(depth);
        if (!shader.equals("glint")) {
            builder.withSampler("Sampler1").withSampler("Sampler2");
        }
        for (String define : defines) {
            builder.withShaderDefine(define);
        }
        return builder.build();
    }
}
