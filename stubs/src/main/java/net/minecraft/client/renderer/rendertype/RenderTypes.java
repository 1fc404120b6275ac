// Stand-in for Minecraft's RenderTypes: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/** The game's render types; each texture gets one type per kind, made once and kept. */
public final class RenderTypes {
    private static final Map<Identifier, RenderType> ARMOR_CUTOUT_NO_CULL = new ConcurrentHashMap<>();
    private static final Map<Identifier, RenderType> ENTITY_SOLID = new ConcurrentHashMap<>();
    private static final Map<Identifier, RenderType> ENTITY_SOLID_Z_OFFSET_FORWARD = new ConcurrentHashMap<>();
    private static final Map<Identifier, RenderType> ENTITY_CUTOUT = new ConcurrentHashMap<>();
    private static final Map<Identifier, RenderType> ENTITY_CUTOUT_NO_CULL = new ConcurrentHashMap<>();
    private static final Map<Identifier, RenderType> ENTITY_TRANSLUCENT = new ConcurrentHashMap<>();
    private static final RenderType ARMOR_ENTITY_GLINT = RenderType.create("armor_entity_glint",
            RenderSetup.builder(RenderPipelines.GLINT)
                    .withTexture("Sampler0", Identifier.withDefaultNamespace("textures/misc/enchanted_glint_armor.png"))
                    .setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                    .createRenderSetup());

    private RenderTypes() {
    }

    public static RenderType armorCutoutNoCull(Identifier texture) {
        return ARMOR_CUTOUT_NO_CULL.computeIfAbsent(texture, t -> entity("armor_cutout_no_cull", RenderPipelines.ARMOR_CUTOUT_NO_CULL, t, LayeringTransform.VIEW_OFFSET_Z_LAYERING, false));
    }

    public static RenderType armorEntityGlint() {
        return ARMOR_ENTITY_GLINT;
    }

    public static RenderType entitySolid(Identifier texture) {
        return ENTITY_SOLID.computeIfAbsent(texture, t -> entity("entity_solid", RenderPipelines.ENTITY_SOLID, t, LayeringTransform.NO_LAYERING, false));
    }

    public static RenderType entitySolidZOffsetForward(Identifier texture) {
        return ENTITY_SOLID_Z_OFFSET_FORWARD.computeIfAbsent(texture, t -> entity("entity_solid_z_offset_forward", RenderPipelines.ENTITY_SOLID_Z_OFFSET_FORWARD, t, LayeringTransform.VIEW_OFFSET_Z_LAYERING, false));
    }

    public static RenderType entityCutout(Identifier texture) {
        return ENTITY_CUTOUT.computeIfAbsent(texture, t -> entity("entity_cutout", RenderPipelines.ENTITY_CUTOUT, t, LayeringTransform.NO_LAYERING, false));
    }

    public static RenderType entityCutoutNoCull(Identifier texture) {
        return ENTITY_CUTOUT_NO_CULL.computeIfAbsent(texture, t -> entity("entity_cutout_no_cull", RenderPipelines.ENTITY_CUTOUT_NO_CULL, t, LayeringTransform.NO_LAYERING, false));
    }

    public static RenderType entityTranslucent(Identifier texture) {
        return ENTITY_TRANSLUCENT.computeIfAbsent(texture, t -> entity("entity_translucent", RenderPipelines.ENTITY_TRANSLUCENT, t, LayeringTransform.NO_LAYERING, true));
    }

    private static RenderType entity(String name, RenderPipeline pipeline, Identifier texture, LayeringTransform layering, boolean sort) {
        RenderSetup.RenderSetupBuilder builder = RenderSetup.builder(pipeline)
                .withTexture("Sampler0", texture)
                .useLightmap()
                .useOverlay()
                .affectsCrumbling()
                .setLayeringTransform(layering)
                .setOutline(RenderSetup.OutlineProperty.AFFECTS_OUTLINE);
        if (sort) {
            builder.sortOnUpload();
        }
        return RenderType.create(name, builder.createRenderSetup());
    }
}
