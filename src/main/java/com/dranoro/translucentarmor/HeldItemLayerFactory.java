/*
 * Supplies RenderTypes for held items drawn below the skin, one per combination of atlas texture
 * and translucency. getBelowSkin maps the atlas enum to the block or item atlas texture, and the
 * first request for a combination builds a layer around a pipeline copied from the vanilla item
 * pipeline, cached by translucency alone. Layers come from RenderType's static (String,
 * RenderSetup) factory, reached by reflection and resolved when the class loads, so a missing
 * factory makes the class unusable.
 */
package com.dranoro.translucentarmor;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.OutputTarget;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.Identifier;

/**
 * Cached cutout and translucent item/block render layers for held items drawn
 * below the skin, using copies of the vanilla item pipelines.
 */
public final class HeldItemLayerFactory {
    /**
     * Static initialization; if the lookup throws, the class fails to initialize and every later
     * use of it fails as well.
     */
    private static final Method RENDER_LAYER_FACTORY = findRenderLayerFactory();
    private static final Map<LayerKey, RenderType> LAYERS = new ConcurrentHashMap<>();
    private static final Map<PipelineKey, RenderPipeline> PIPELINES =
            new ConcurrentHashMap<>();

    private HeldItemLayerFactory() {
    }

    /**
     * Only BLOCK selects the block atlas; any other value, null included, falls through to the
     * item atlas.
     */
    public static RenderType getBelowSkin(RenderAlphaContext.Atlas atlas,
            boolean translucent) {
        Identifier sourceTexture = atlas == RenderAlphaContext.Atlas.BLOCK
                ? TextureAtlas.LOCATION_BLOCKS
                : TextureAtlas.LOCATION_ITEMS;
        // At most four layers can exist: two atlases times cutout or translucent.
        return LAYERS.computeIfAbsent(new LayerKey(sourceTexture, translucent),
                HeldItemLayerFactory::createLayer);
    }

    /**
     * Unlike the armor layers, no layering transform is set here.
     */
    private static RenderType createLayer(LayerKey key) {
        try {
            RenderSetup.RenderSetupBuilder builder = RenderSetup.builder(
                            getPipeline(key))
                    .withTexture("Sampler0", key.texture())
                    .useLightmap()
                    .useOverlay()
                    .affectsCrumbling()
                    .setOutline(RenderSetup.OutlineProperty.AFFECTS_OUTLINE);
            // Translucent layers also sort on upload and render to the item-entity target; cutout
            // layers keep the default target.
            if (key.translucent()) {
                builder.sortOnUpload()
                        .setOutputTarget(OutputTarget.ITEM_ENTITY_TARGET);
            }
            // Example: a translucent item-atlas layer is named
            // davids_skin_over_armor_held_item_translucent_below_skin followed by the atlas
            // identifier's hash in hex.
            return (RenderType) RENDER_LAYER_FACTORY.invoke(null,
                    "davids_skin_over_armor_held_item_"
                            + (key.translucent() ? "translucent" : "cutout")
                            + "_below_skin_"
                            + Integer.toHexString(key.texture().hashCode()),
                    builder.createRenderSetup());
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(
                    "Could not create held item over-skin render layer",
                    exception);
        }
    }

    /**
     * Both atlases share one pipeline per translucency value, since the key leaves out the
     * texture.
     */
    private static RenderPipeline getPipeline(LayerKey key) {
        return PIPELINES.computeIfAbsent(new PipelineKey(key.translucent()),
                ignored -> createPipeline(key.translucent()));
    }

    private static RenderPipeline createPipeline(boolean translucent) {
        // Translucent copies ITEM_TRANSLUCENT and cutout copies ITEM_CUTOUT; the colorTarget and
        // depthStencilLike arguments are the same for both.
        RenderPipeline basePipeline = translucent
                ? RenderPipelines.ITEM_TRANSLUCENT
                : RenderPipelines.ITEM_CUTOUT;
        RenderPipeline pipeline = RenderPipelineUtil.copy(basePipeline,
                Identifier.fromNamespaceAndPath("translucentarmor",
                        "pipeline/held_item_"
                                + (translucent ? "translucent" : "cutout")
                                + "_below_skin"))
                .withColorTargetState(RenderPipelineUtil.colorTarget(
                        basePipeline, true, true))
                .withDepthStencilState(RenderPipelineUtil.depthStencilLike(
                        basePipeline, false, 0f, 0f))
                .build();
        // The pipeline returned from registerEntityPipeline is the one that is cached, not
        // necessarily the one built above.
        return IrisCompat.registerEntityPipeline(pipeline, translucent);
    }

    /**
     * Finds RenderType's static (String, RenderSetup) factory by signature and
     * makes it accessible.
     */
    private static Method findRenderLayerFactory() {
        // The lookup matches on static modifier, RenderType return type and exact parameter types,
        // not on the method's name.
        Class<?>[] expectedParameters = { String.class, RenderSetup.class };
        for (Method method : RenderType.class.getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers())
                    && method.getReturnType() == RenderType.class
                    && Arrays.equals(method.getParameterTypes(),
                    expectedParameters)) {
                method.setAccessible(true);
                return method;
            }
        }
        throw new IllegalStateException(
                "Could not locate RenderLayer.of(String, RenderSetup)");
    }

    private record LayerKey(Identifier texture, boolean translucent) {
    }

    private record PipelineKey(boolean translucent) {
    }
}
