// Stand-in for Minecraft's RenderSetup: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** What a render type draws with: its pipeline, its textures by sampler name and its flags. */
public final class RenderSetup {
    public final RenderPipeline pipeline;
    public final Map<String, Identifier> textures;
    public final boolean useLightmap;
    public final boolean useOverlay;
    public final boolean affectsCrumbling;
    public final boolean sortOnUpload;
    public final LayeringTransform layeringTransform;
    public final OutputTarget outputTarget;
    public final OutlineProperty outlineProperty;

    private RenderSetup(RenderSetupBuilder builder) {
        this.pipeline = builder.pipeline;
        this.textures = Collections.unmodifiableMap(new LinkedHashMap<>(builder.textures));
        this.useLightmap = builder.useLightmap;
        this.useOverlay = builder.useOverlay;
        this.affectsCrumbling = builder.affectsCrumbling;
        this.sortOnUpload = builder.sortOnUpload;
        this.layeringTransform = builder.layeringTransform;
        this.outputTarget = builder.outputTarget;
        this.outlineProperty = builder.outlineProperty;
    }

    public static RenderSetupBuilder builder(RenderPipeline pipeline) {
        return new RenderSetupBuilder(pipeline);
    }

    public static final class RenderSetupBuilder {
        private final RenderPipeline pipeline;
        private final Map<String, Identifier> textures = new LinkedHashMap<>();
        private boolean useLightmap;
        private boolean useOverlay;
        private boolean affectsCrumbling;
        private boolean sortOnUpload;
        private LayeringTransform layeringTransform = LayeringTransform.NO_LAYERING;
        private OutputTarget outputTarget = OutputTarget.MAIN_TARGET;
        private OutlineProperty outlineProperty = OutlineProperty.NONE;

        private RenderSetupBuilder(RenderPipeline pipeline) {
            this.pipeline = pipeline;
        }

        public RenderSetupBuilder withTexture(String sampler, Identifier texture) {
            this.textures.put(sampler, texture);
            return this;
        }

        public RenderSetupBuilder useLightmap() {
            this.useLightmap = true;
            return this;
        }

        public RenderSetupBuilder useOverlay() {
            this.useOverlay = true;
            return this;
        }

        public RenderSetupBuilder affectsCrumbling() {
            this.affectsCrumbling = true;
            return this;
        }

        public RenderSetupBuilder sortOnUpload() {
            this.sortOnUpload = true;
            return this;
        }

        public RenderSetupBuilder setLayeringTransform(LayeringTransform layeringTransform) {
            this.layeringTransform = layeringTransform;
            return this;
        }

        public RenderSetupBuilder setOutputTarget(OutputTarget outputTarget) {
            this.outputTarget = outputTarget;
            return this;
        }

        public RenderSetupBuilder setOutline(OutlineProperty outlineProperty) {
            this.outlineProperty = outlineProperty;
            return this;
        }

        public RenderSetup createRenderSetup() {
            return new RenderSetup(this);
        }
    }

    public enum OutlineProperty {
        NONE,
        AFFECTS_OUTLINE
    }
}
