/*
 * Produces Minecraft RenderType objects for drawing armor, building each one once per distinct set
 * of flags and then serving it from a concurrent map. The public getters differ only in the cull
 * and over-skin values they pass to one private get, which keys a layer by texture plus five
 * flags. Creating a layer first fetches a pipeline keyed by the flags alone: a copy of a vanilla
 * armor pipeline with its own identifier, cull setting, depth values and optional shader define.
 * Depth-mask layers share one lazily built pipeline, and self-depth layers get one pipeline per
 * flag triple. Every layer comes from RenderType's static (String, RenderSetup) factory, called
 * through reflection and looked up once when the class loads.
 */
package com.dranoro.translucentarmor;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.rendertype.LayeringTransform;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

/**
 * Builds and caches armor render layers and pipelines, optionally without
 * Minecraft's per-face directional shading, plus the depth-only mask layers
 * used alongside them.
 */
public final class ArmorLayerFactory {
    /**
     * Texture of the armor layer currently being rendered on this thread.
     */
    private static final ThreadLocal<Identifier> CURRENT_ARMOR_TEXTURE = new ThreadLocal<>();

    /**
     * Resolved during static initialization, so if no matching factory exists the exception
     * escapes the initializer and the whole class fails to load on first use.
     */
    private static final Method RENDER_LAYER_FACTORY = findRenderLayerFactory();
    /**
     * Keyed by texture plus all five flags, so each texture gets its own RenderType for every flag
     * combination requested.
     */
    private static final Map<LayerKey, RenderType> ARMOR_LAYERS = new ConcurrentHashMap<>();
    /**
     * Keyed by flags only, so every texture with the same five flags shares one pipeline.
     */
    private static final Map<PipelineKey, RenderPipeline> ARMOR_PIPELINES = new ConcurrentHashMap<>();
    private static final Map<Identifier, RenderType> ARMOR_DEPTH_MASK_LAYERS = new ConcurrentHashMap<>();
    private static final Map<SelfDepthLayerKey, RenderType> ARMOR_SELF_DEPTH_LAYERS = new ConcurrentHashMap<>();
    private static final Map<SelfDepthPipelineKey, RenderPipeline> ARMOR_SELF_DEPTH_PIPELINES = new ConcurrentHashMap<>();
    /**
     * Only the over-skin flag outranks this value, so flat armor ends up with 0 even when it is
     * also totem-tinted.
     */
    private static final float NO_SHADING_ARMOR_DEPTH_BIAS = 0f;
    private static final float TOTEM_TINT_ARMOR_DEPTH_BIAS = 64f;
    private static final float ARMOR_OVER_SKIN_DEPTH_BIAS = 2_000_000f;
    /**
     * Volatile so that a pipeline published by one thread inside the lock is fully visible to
     * threads that read it without the lock.
     */
    private static volatile RenderPipeline armorDepthMaskPipeline;

    private ArmorLayerFactory() {
    }

    /**
     * Overwrites this thread's slot; the value stays until the next call on the same thread, and
     * other threads never see it.
     */
    public static void rememberArmorTexture(Identifier texture) {
        CURRENT_ARMOR_TEXTURE.set(texture);
    }

    /**
     * Returns null on a thread that has never called rememberArmorTexture.
     */
    public static Identifier currentArmorTexture() {
        return CURRENT_ARMOR_TEXTURE.get();
    }

    /**
     * Plain outside layer: cull on and over-skin off, so the depth value comes from the shading
     * and tint flags.
     */
    public static RenderType get(Identifier texture, boolean translucent,
            boolean noDirectionalShading, boolean totemTinted) {
        return get(texture, translucent, noDirectionalShading, totemTinted, true, false);
    }

    /**
     * Same as {@link #get(Identifier, boolean, boolean, boolean)} but with
     * culling disabled, so the inside faces are drawn too.
     */
    public static RenderType getInside(Identifier texture, boolean translucent,
            boolean noDirectionalShading, boolean totemTinted) {
        return get(texture, translucent, noDirectionalShading, totemTinted, false, false);
    }

    /**
     * Culled like get, but with the over-skin flag, which sets the over-skin depth bias whatever
     * the other flags are.
     */
    public static RenderType getOverSkin(Identifier texture, boolean translucent,
            boolean noDirectionalShading, boolean totemTinted) {
        return get(texture, translucent, noDirectionalShading, totemTinted, true, true);
    }

    /**
     * Cull off and over-skin on, so this layer gets the 2_000_000 depth value whatever the shading
     * and tint flags are.
     */
    public static RenderType getInsideOverSkin(Identifier texture,
            boolean translucent, boolean noDirectionalShading, boolean totemTinted) {
        return get(texture, translucent, noDirectionalShading, totemTinted,
                false, true);
    }

    private static RenderType get(Identifier texture, boolean translucent,
            boolean noDirectionalShading, boolean totemTinted, boolean cull,
            boolean overSkin) {
        // ConcurrentHashMap runs createArmorLayer at most once per distinct key; if it throws,
        // nothing is stored and the next call tries again.
        return ARMOR_LAYERS.computeIfAbsent(
                new LayerKey(texture, translucent, noDirectionalShading, totemTinted,
                        cull, overSkin),
                ArmorLayerFactory::createArmorLayer);
    }

    /**
     * Routed through the public four-argument get, so trims are culled, never over-skin, and share
     * one layer per flag set because the texture is always the trims sheet.
     */
    public static RenderType getTrim(boolean decal, boolean translucent,
            boolean totemTinted) {
        // Trims always use the shaded armor path.
        return get(Sheets.ARMOR_TRIMS_SHEET, translucent, false, totemTinted);
    }

    /**
     * With shading forced on and over-skin off, the depth value here depends only on tinted: 64
     * when true, 0 when false.
     */
    public static RenderType getInsideTrim(boolean translucent,
            boolean tinted) {
        return get(Sheets.ARMOR_TRIMS_SHEET, translucent, false, tinted,
                false, false);
    }

    /**
     * Depth-only layer for the given armor texture; writes depth but no color.
     */
    public static RenderType getDepthMask(Identifier texture) {
        return ARMOR_DEPTH_MASK_LAYERS.computeIfAbsent(texture,
                ArmorLayerFactory::createArmorDepthMaskLayer);
    }

    public static RenderType getSelfDepthMask(Identifier texture,
            boolean translucent, boolean noDirectionalShading,
            boolean totemTinted) {
        return ARMOR_SELF_DEPTH_LAYERS.computeIfAbsent(
                new SelfDepthLayerKey(texture, translucent, noDirectionalShading,
                        totemTinted),
                ArmorLayerFactory::createArmorSelfDepthMaskLayer);
    }

    /**
     * Combines the cached pipeline for the key's flags with the key's texture bound as Sampler0,
     * plus lightmap, overlay, view-offset layering, crumbling and outline.
     */
    private static RenderType createArmorLayer(LayerKey key) {
        try {
            RenderSetup.RenderSetupBuilder setupBuilder = RenderSetup.builder(
                    getArmorPipeline(key))
                    .withTexture("Sampler0", key.texture())
                    .useLightmap()
                    .useOverlay()
                    .setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                    .affectsCrumbling()
                    .setOutline(RenderSetup.OutlineProperty.AFFECTS_OUTLINE);

            // Only translucent layers ask for sorting on upload; cutout layers are left unsorted.
            if (key.translucent())
                setupBuilder.sortOnUpload();

            RenderSetup setup = setupBuilder.createRenderSetup();
            // The factory is static, hence the null receiver. For translucent, plain, culled,
            // base, flat the name is
            // davids_skin_over_armor_armor_translucent_plain_front_base_flat.
            return (RenderType) RENDER_LAYER_FACTORY.invoke(null,
                    "davids_skin_over_armor_armor_"
                            + (key.translucent() ? "translucent" : "cutout") + "_"
                            + (key.totemTinted() ? "tint" : "plain") + "_"
                            + (key.cull() ? "front" : "inside") + "_"
                            + (key.overSkin() ? "over_skin" : "base") + "_"
                            + (key.noDirectionalShading() ? "flat" : "lit"),
                    setup);
        } catch (ReflectiveOperationException exception) {
            // Wraps both lookup and invocation failures in an unchecked exception so it can leave
            // the computeIfAbsent mapping function.
            throw new IllegalStateException(
                    "Could not create the no-shading armor layer", exception);
        }
    }

    /**
     * Drops the texture from the key, so a layer for a new texture reuses any pipeline already
     * built for the same flags.
     */
    private static RenderPipeline getArmorPipeline(LayerKey key) {
        PipelineKey pipelineKey = new PipelineKey(key.translucent(),
                key.noDirectionalShading(), key.totemTinted(), key.cull(),
                key.overSkin());
        // The lambda reads the outer layer key, but only the flags that also make up pipelineKey,
        // so whichever caller builds the entry does not change the result.
        return ARMOR_PIPELINES.computeIfAbsent(pipelineKey, ignored -> {
            // Cutout variants start from ARMOR_CUTOUT_NO_CULL, and withCull below then sets
            // culling from the key rather than keeping the base pipeline's setting.
            RenderPipeline basePipeline = key.translucent()
                    ? RenderPipelines.ARMOR_TRANSLUCENT
                    : RenderPipelines.ARMOR_CUTOUT_NO_CULL;
            // Bias precedence: overSkin wins with ARMOR_OVER_SKIN_DEPTH_BIAS, then
            // noDirectionalShading, then totemTinted (64), otherwise 0.
            RenderPipeline.Builder builder = RenderPipelineUtil.copy(
                    basePipeline, Identifier.fromNamespaceAndPath(
                            "translucentarmor",
                            "pipeline/armor_"
                                    + (key.translucent() ? "translucent" : "cutout")
                                    + "_"
                                    + (key.totemTinted() ? "tint" : "plain") + "_"
                                    + (key.cull() ? "front" : "inside") + "_"
                                    + (key.overSkin() ? "over_skin" : "base") + "_"
                                    + (key.noDirectionalShading() ? "flat" : "lit")))
                    .withCull(key.cull())
                    .withColorTargetState(RenderPipelineUtil.colorTarget(
                            basePipeline, true, true))
                    .withDepthStencilState(RenderPipelineUtil.depthStencilLike(
                            basePipeline, false, 0f, key.overSkin()
                                    ? ARMOR_OVER_SKIN_DEPTH_BIAS
                                    : key.noDirectionalShading()
                                    ? NO_SHADING_ARMOR_DEPTH_BIAS
                                    : key.totemTinted()
                                    ? TOTEM_TINT_ARMOR_DEPTH_BIAS
                                    : 0f));
            // Only flat variants get NO_CARDINAL_LIGHTING; lit variants keep the base shader's
            // defines.
            if (key.noDirectionalShading()) {
                builder.withShaderDefine("NO_CARDINAL_LIGHTING");
            }
            RenderPipeline pipeline = builder.build();
            // Whatever registerArmorPipeline returns is what gets cached and handed to
            // RenderSetup, not necessarily the pipeline just built.
            return IrisCompat.registerArmorPipeline(pipeline,
                    key.translucent());
        });
    }

    /**
     * Unlike the colored armor layer, this setup adds no sorting, crumbling or outline; it binds
     * the texture, lightmap, overlay and layering.
     */
    private static RenderType createArmorSelfDepthMaskLayer(
            SelfDepthLayerKey key) {
        try {
            RenderSetup setup = RenderSetup.builder(
                    getArmorSelfDepthMaskPipeline(key))
                    .withTexture("Sampler0", key.texture())
                    .useLightmap()
                    .useOverlay()
                    .setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                    .createRenderSetup();
            // The name ends in the texture's hash in hex, so different textures with the same
            // flags get differently named layers.
            return (RenderType) RENDER_LAYER_FACTORY.invoke(null,
                    "davids_skin_over_armor_armor_self_depth_mask_"
                            + (key.translucent() ? "translucent" : "cutout") + "_"
                            + (key.totemTinted() ? "tint" : "plain") + "_"
                            + (key.noDirectionalShading() ? "flat" : "lit") + "_"
                            + Integer.toHexString(key.texture().hashCode()),
                    setup);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(
                    "Could not create the armor self-depth mask layer", exception);
        }
    }

    /**
     * Shares one pipeline across textures; the texture in the key passed to the lambda never
     * reaches the pipeline.
     */
    private static RenderPipeline getArmorSelfDepthMaskPipeline(
            SelfDepthLayerKey key) {
        return ARMOR_SELF_DEPTH_PIPELINES.computeIfAbsent(
                new SelfDepthPipelineKey(key.translucent(),
                        key.noDirectionalShading(), key.totemTinted()),
                ignored -> createArmorSelfDepthMaskPipeline(key));
    }

    /**
     * Always copies the cutout base with cull off and the same depthStencilLike arguments;
     * translucent and totemTinted only change the identifier, while noDirectionalShading also adds
     * the shader define.
     */
    private static RenderPipeline createArmorSelfDepthMaskPipeline(
            SelfDepthLayerKey key) {
        RenderPipeline basePipeline = RenderPipelines.ARMOR_CUTOUT_NO_CULL;
        RenderPipeline.Builder builder = RenderPipelineUtil.copy(basePipeline,
                Identifier.fromNamespaceAndPath("translucentarmor",
                        "pipeline/armor_self_depth_mask_"
                                + (key.translucent() ? "translucent" : "cutout")
                                + "_"
                                + (key.totemTinted() ? "tint" : "plain") + "_"
                                + (key.noDirectionalShading() ? "flat" : "lit")))
                .withCull(false)
                .withColorTargetState(RenderPipelineUtil.colorTarget(
                        basePipeline, false, false))
                .withDepthStencilState(RenderPipelineUtil.depthStencilLike(
                        basePipeline, true, 0f, 0f));
        if (key.noDirectionalShading()) {
            builder.withShaderDefine("NO_CARDINAL_LIGHTING");
        }
        return IrisCompat.registerDepthPipeline(builder.build());
    }

    /**
     * One layer per texture, all sharing the single pipeline from getArmorDepthMaskPipeline, named
     * by the texture's hash in hex.
     */
    private static RenderType createArmorDepthMaskLayer(Identifier texture) {
        try {
            RenderSetup setup = RenderSetup.builder(getArmorDepthMaskPipeline())
                    .withTexture("Sampler0", texture)
                    .useLightmap()
                    .useOverlay()
                    .setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                    .createRenderSetup();
            return (RenderType) RENDER_LAYER_FACTORY.invoke(null,
                    "davids_skin_over_armor_armor_depth_mask_"
                            + Integer.toHexString(texture.hashCode()),
                    setup);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(
                    "Could not create the armor depth mask layer", exception);
        }
    }

    /**
     * Lazily creates the single depth-mask pipeline shared by every armor piece
     * (double-checked locking).
     */
    private static RenderPipeline getArmorDepthMaskPipeline() {
        // Reads the volatile field once into a local so the fast path does a single volatile read
        // and returns the same value it checked.
        RenderPipeline pipeline = armorDepthMaskPipeline;
        if (pipeline == null) {
            synchronized (ArmorLayerFactory.class) {
                // Read again under the lock because another thread may have built the pipeline
                // between the first check and acquiring the lock.
                pipeline = armorDepthMaskPipeline;
                if (pipeline == null) {
                    pipeline = createArmorDepthMaskPipeline();
                    armorDepthMaskPipeline = pipeline;
                }
            }
        }
        return pipeline;
    }

    /**
     * Built with a fixed identifier and no shader define, so it is identical for every texture
     * that uses it.
     */
    private static RenderPipeline createArmorDepthMaskPipeline() {
        RenderPipeline basePipeline = RenderPipelines.ARMOR_CUTOUT_NO_CULL;
        RenderPipeline.Builder builder = RenderPipelineUtil.copy(basePipeline,
                Identifier.fromNamespaceAndPath("translucentarmor",
                        "pipeline/armor_depth_mask"))
                .withCull(false)
                .withColorTargetState(RenderPipelineUtil.colorTarget(
                        basePipeline, false, false))
                .withDepthStencilState(RenderPipelineUtil.depthStencilLike(
                        basePipeline, true, 0f, 0f));
        return IrisCompat.registerDepthPipeline(builder.build());
    }

    /**
     * Record equality over every component is what makes two requests with the same texture and
     * flags hit the same cache entry.
     */
    private record LayerKey(Identifier texture, boolean translucent,
            boolean noDirectionalShading, boolean totemTinted, boolean cull,
            boolean overSkin) {
    }

    private record PipelineKey(boolean translucent, boolean noDirectionalShading,
            boolean totemTinted, boolean cull, boolean overSkin) {
    }

    /**
     * Holds the texture only so the layer can bind and name it; the pipeline cache uses
     * SelfDepthPipelineKey without it.
     */
    private record SelfDepthLayerKey(Identifier texture, boolean translucent,
            boolean noDirectionalShading, boolean totemTinted) {
    }

    private record SelfDepthPipelineKey(boolean translucent,
            boolean noDirectionalShading, boolean totemTinted) {
    }

    /**
     * Finds RenderType's static (String, RenderSetup) factory by signature and
     * makes it accessible.
     */
    private static Method findRenderLayerFactory() {
        // Matches on static modifier, RenderType return type and exactly these parameter types,
        // ignoring the method's name; the first match in getDeclaredMethods order wins.
        Class<?>[] expectedParameters = { String.class, RenderSetup.class };
        for (Method method : RenderType.class.getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers())
                    && method.getReturnType() == RenderType.class
                    && Arrays.equals(method.getParameterTypes(), expectedParameters)) {
                // Needed because the factory need not be public; without it invoke would throw
                // IllegalAccessException.
                method.setAccessible(true);
                return method;
            }
        }
        throw new IllegalStateException("Could not locate RenderLayer.of(String, RenderSetup)");
    }
}
