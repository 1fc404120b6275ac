/*
 * Builds and caches render types that draw a given texture through copies of the game's
 * entity-solid, forward-offset entity-solid and armor-cutout pipelines, with their depth and
 * colour writes adjusted. Each public getter picks a base layer and shading mode, then `get` looks
 * up or creates a `RenderType` keyed on texture, base layer and shading. `createLayer` takes a
 * pipeline from a second cache keyed only on base layer and shading, so many textures share one
 * pipeline. It then calls a `RenderType` factory found once by reflection. Both caches are
 * concurrent maps held for the life of the class.
 */
package com.dranoro.translucentarmor;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public final class SkinOverlayLayerFactory {
    /**
     * Resolved while the class initialises. If no matching factory exists, the
     * `IllegalStateException` escapes class initialisation, so every later use of this class
     * fails.
     */
    private static final Method RENDER_LAYER_FACTORY = findRenderLayerFactory();
    /**
     * `ConcurrentHashMap.computeIfAbsent` runs the factory at most once per key, so each texture,
     * layer and shading combination yields one shared `RenderType` even under concurrent first
     * calls.
     */
    private static final Map<LayerKey, RenderType> LAYERS = new ConcurrentHashMap<>();
    /**
     * Keyed without the texture, so every texture on the same base layer and shading mode reuses
     * one built pipeline.
     */
    private static final Map<PipelineKey, RenderPipeline> PIPELINES = new ConcurrentHashMap<>();

    private SkinOverlayLayerFactory() {
    }

    /**
     * Each single-argument overload passes `noShading` as false (lit). The two depth-only getters
     * below have no shading parameter and always pass false.
     */
    public static RenderType getEntitySolid(Identifier texture) {
        return getEntitySolid(texture, false);
    }

    public static RenderType getEntitySolid(Identifier texture, boolean noShading) {
        return get(texture, BaseLayer.ENTITY_SOLID, noShading);
    }

    public static RenderType getEntitySolidOverSkin(Identifier texture) {
        return getEntitySolidOverSkin(texture, false);
    }

    public static RenderType getEntitySolidOverSkin(Identifier texture, boolean noShading) {
        return get(texture, BaseLayer.ENTITY_SOLID_OVER_SKIN, noShading);
    }

    public static RenderType getEntitySolidZOffsetForward(Identifier texture) {
        return getEntitySolidZOffsetForward(texture, false);
    }

    public static RenderType getEntitySolidZOffsetForward(Identifier texture, boolean noShading) {
        return get(texture, BaseLayer.ENTITY_SOLID_OFFSET_FORWARD, noShading);
    }

    public static RenderType getEntitySolidZOffsetForwardOverSkin(Identifier texture) {
        return getEntitySolidZOffsetForwardOverSkin(texture, false);
    }

    public static RenderType getEntitySolidZOffsetForwardOverSkin(Identifier texture, boolean noShading) {
        return get(texture, BaseLayer.ENTITY_SOLID_OFFSET_FORWARD_OVER_SKIN, noShading);
    }

    public static RenderType getArmorCutoutNoCull(Identifier texture) {
        return getArmorCutoutNoCull(texture, false);
    }

    public static RenderType getArmorCutoutNoCull(Identifier texture, boolean noShading) {
        return get(texture, BaseLayer.ARMOR_CUTOUT_NO_CULL, noShading);
    }

    public static RenderType getArmorCutoutNoCullOverSkin(Identifier texture) {
        return getArmorCutoutNoCullOverSkin(texture, false);
    }

    public static RenderType getArmorCutoutNoCullOverSkin(Identifier texture, boolean noShading) {
        return get(texture, BaseLayer.ARMOR_CUTOUT_NO_CULL_OVER_SKIN, noShading);
    }

    public static RenderType getEntitySolidDepthOnly(Identifier texture) {
        return get(texture, BaseLayer.ENTITY_SOLID_DEPTH_ONLY, false);
    }

    public static RenderType getArmorCutoutNoCullDepthOnly(Identifier texture) {
        return get(texture, BaseLayer.ARMOR_CUTOUT_NO_CULL_DEPTH_ONLY, false);
    }

    /**
     * Records give `LayerKey` value equality, so equal identifiers with the same layer and flag
     * hit the same cache entry.
     */
    private static RenderType get(Identifier texture, BaseLayer baseLayer, boolean noShading) {
        return LAYERS.computeIfAbsent(new LayerKey(texture, baseLayer, noShading), SkinOverlayLayerFactory::createLayer);
    }

    private static RenderType createLayer(LayerKey key) {
        try {
            // The texture is bound to the `Sampler0` slot, and the setup also enables the lightmap
            // and overlay inputs.
            RenderSetup setup = RenderSetup.builder(getPipeline(key.baseLayer(), key.noShading()))
                    .withTexture("Sampler0", key.texture())
                    .useLightmap()
                    .useOverlay()
                    .createRenderSetup();
            // A static factory, so the receiver is null. For example, a lit `ARMOR_CUTOUT_NO_CULL`
            // layer whose texture hash is 0x1a2b gets the name ending
            // `armor_cutout_no_cull_lit__1a2b`.
            return (RenderType) RENDER_LAYER_FACTORY.invoke(
                    null,
                    "robins_skin_over_armor_equipment_skin_layer_" + key.baseLayer().name().toLowerCase()
                            + (key.noShading() ? "_flat_" : "_lit_")
                            + "_" + Integer.toHexString(key.texture().hashCode()),
                    setup);
        } catch (ReflectiveOperationException exception) {
            // Wraps reflective failures such as access or invocation errors in an unchecked
            // exception, which propagates out of `computeIfAbsent` and leaves no cache entry.
            throw new IllegalStateException("Could not create under-skin equipment render layer", exception);
        }
    }

    private static RenderPipeline getPipeline(BaseLayer baseLayer, boolean noShading) {
        return PIPELINES.computeIfAbsent(
                new PipelineKey(baseLayer, noShading),
                ignored -> createPipeline(baseLayer, noShading));
    }

    private static RenderPipeline createPipeline(BaseLayer baseLayer, boolean noShading) {
        // Every variant reuses the stock pipeline of its family, and depth-only solid maps to
        // plain entity-solid. As a switch expression over the enum it must cover every constant,
        // so a new constant will not compile until it is mapped here.
        RenderPipeline base = switch (baseLayer) {
            case ENTITY_SOLID, ENTITY_SOLID_OVER_SKIN -> RenderPipelines.ENTITY_SOLID;
            case ENTITY_SOLID_OFFSET_FORWARD, ENTITY_SOLID_OFFSET_FORWARD_OVER_SKIN -> RenderPipelines.ENTITY_SOLID_Z_OFFSET_FORWARD;
            case ARMOR_CUTOUT_NO_CULL, ARMOR_CUTOUT_NO_CULL_OVER_SKIN, ARMOR_CUTOUT_NO_CULL_DEPTH_ONLY -> RenderPipelines.ARMOR_CUTOUT_NO_CULL;
            case ENTITY_SOLID_DEPTH_ONLY -> RenderPipelines.ENTITY_SOLID;
        };

        boolean depthOnly = isDepthOnly(baseLayer);
        // The copy keeps the base pipeline's culling. Depth-only layers switch both colour flags
        // off. Depth writes are on only for over-skin and depth-only layers, with a bias from
        // `depthBias`.
        RenderPipeline.Builder builder = RenderPipelineUtil.copy(base, Identifier.fromNamespaceAndPath("translucentarmor",
                        "pipeline/equipment_skin_layer_" + baseLayer.name().toLowerCase()))
                .withCull(base.isCull())
                .withColorTargetState(RenderPipelineUtil.colorTarget(base, !depthOnly, !depthOnly))
                .withDepthStencilState(RenderPipelineUtil.depthStencilLike(
                        base,
                        writesDepth(baseLayer),
                        0.0f,
                        depthBias(baseLayer)));

        // Depth-only layers skip the shading define because they write no colour; their getters
        // pass false anyway.
        if (noShading && !depthOnly) {
            builder.withShaderDefine("NO_CARDINAL_LIGHTING");
        }

        RenderPipeline builtPipeline = builder.build();
        // The registration call depends on the layer. Depth-only layers go to the depth call, the
        // two non-depth armor layers go to the armor call, and all remaining layers go to the
        // entity call.
        if (depthOnly) {
            return IrisCompat.registerDepthPipeline(builtPipeline);
        }

        return baseLayer == BaseLayer.ARMOR_CUTOUT_NO_CULL || baseLayer == BaseLayer.ARMOR_CUTOUT_NO_CULL_OVER_SKIN
                ? IrisCompat.registerArmorPipeline(builtPipeline, false)
                : IrisCompat.registerEntityPipeline(builtPipeline, false);
    }

    // Finds the non-public static RenderType factory taking (String, RenderSetup) by its signature.
    private static Method findRenderLayerFactory() {
        Class<?>[] expected = new Class<?>[]{String.class, RenderSetup.class};
        // Matches purely on shape: static, returns `RenderType`, parameters exactly `(String,
        // RenderSetup)`. The first match found is made accessible and returned.
        for (Method method : RenderType.class.getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers())
                    && method.getReturnType() == RenderType.class
                    && Arrays.equals(method.getParameterTypes(), expected)) {
                method.setAccessible(true);
                return method;
            }
        }
        throw new IllegalStateException("Could not locate RenderLayer.of(String, RenderSetup)");
    }

    /**
     * Every base layer currently gets 0.0f, so all copied pipelines use the same bias.
     */
    private static float depthBias(BaseLayer baseLayer) {
        return 0.0f;
    }

    /**
     * True for the three over-skin layers and both depth-only layers. The plain solid, offset and
     * armor layers do not write depth.
     */
    private static boolean writesDepth(BaseLayer baseLayer) {
        return baseLayer == BaseLayer.ENTITY_SOLID_OVER_SKIN
                || baseLayer == BaseLayer.ENTITY_SOLID_OFFSET_FORWARD_OVER_SKIN
                || baseLayer == BaseLayer.ARMOR_CUTOUT_NO_CULL_OVER_SKIN
                || isDepthOnly(baseLayer);
    }

    private static boolean isDepthOnly(BaseLayer baseLayer) {
        return baseLayer == BaseLayer.ENTITY_SOLID_DEPTH_ONLY
                || baseLayer == BaseLayer.ARMOR_CUTOUT_NO_CULL_DEPTH_ONLY;
    }

    private record LayerKey(Identifier texture, BaseLayer baseLayer, boolean noShading) {
    }

    /**
     * Omits the texture so that pipelines can be shared across all textures.
     */
    private record PipelineKey(BaseLayer baseLayer, boolean noShading) {
    }

    private enum BaseLayer {
        ENTITY_SOLID,
        ENTITY_SOLID_OFFSET_FORWARD,
        ARMOR_CUTOUT_NO_CULL,
        ENTITY_SOLID_OVER_SKIN,
        ENTITY_SOLID_OFFSET_FORWARD_OVER_SKIN,
        ARMOR_CUTOUT_NO_CULL_OVER_SKIN,
        ENTITY_SOLID_DEPTH_ONLY,
        ARMOR_CUTOUT_NO_CULL_DEPTH_ONLY
    }
}
