// Stand-in for Minecraft's (Blaze3D) RenderPipeline: only what the mod and the stand-in game use.
package com.mojang.blaze3d.pipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

/** A pipeline is compared by identity, as the game's pipelines are. */
public class RenderPipeline {
    private final Identifier location;
    private final Identifier vertexShader;
    private final Identifier fragmentShader;
    private final List<String> shaderDefines;
    private final List<String> samplers;
    private final boolean cull;
    private final ColorTargetState colorTargetState;
    private final DepthStencilState depthStencilState;

    private RenderPipeline(Builder builder) {
        this.location = builder.location;
        this.vertexShader = builder.vertexShader;
        this.fragmentShader = builder.fragmentShader;
        this.shaderDefines = List.copyOf(builder.shaderDefines);
        this.samplers = List.copyOf(builder.samplers);
        this.cull = builder.cull;
        this.colorTargetState = builder.colorTargetState;
        this.depthStencilState = builder.depthStencilState;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Identifier getLocation() {
        return this.location;
    }

    public Identifier getVertexShader() {
        return this.vertexShader;
    }

    public Identifier getFragmentShader() {
        return this.fragmentShader;
    }

    public List<String> getShaderDefines() {
        return this.shaderDefines;
    }

    public List<String> getSamplers() {
        return this.samplers;
    }

    public boolean isCull() {
        return this.cull;
    }

    public ColorTargetState getColorTargetState() {
        return this.colorTargetState;
    }

    public DepthStencilState getDepthStencilState() {
        return this.depthStencilState;
    }

    @Override
    public String toString() {
        return this.location.toString();
    }

    public static class Builder {
        private Identifier location;
        private Identifier vertexShader;
        private Identifier fragmentShader;
        private final List<String> shaderDefines = new ArrayList<>();
        private final List<String> samplers = new ArrayList<>();
        private boolean cull = true;
        private ColorTargetState colorTargetState = new ColorTargetState(null, true, true);
        private DepthStencilState depthStencilState = new DepthStencilState("lequal", true, 0.0F, 0.0F);

        private Builder() {
        }

        public Builder withLocation(Identifier location) {
            this.location = location;
            return this;
        }

        public Builder withVertexShader(Identifier shader) {
            this.vertexShader = shader;
            return this;
        }

        public Builder withFragmentShader(Identifier shader) {
            this.fragmentShader = shader;
            return this;
        }

        public Builder withShaderDefine(String define) {
            this.shaderDefines.add(define);
            return this;
        }

        public Builder withSampler(String sampler) {
            this.samplers.add(sampler);
            return this;
        }

        public Builder withCull(boolean cull) {
            this.cull = cull;
            return this;
        }

        public Builder withColorTargetState(ColorTargetState state) {
            this.colorTargetState = state;
            return this;
        }

        public Builder withDepthStencilState(DepthStencilState state) {
            this.depthStencilState = state;
            return this;
        }

        public RenderPipeline build() {
            if (this.location == null || this.vertexShader == null || this.fragmentShader == null) {
                throw new IllegalStateException("A pipeline needs a location and both shaders");
            }
            return new RenderPipeline(this);
        }
    }
}
