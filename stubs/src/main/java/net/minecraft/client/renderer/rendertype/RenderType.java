// Stand-in for Minecraft's RenderType: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/** A named render setup. */
public class RenderType {
    private final String name;
    private final RenderSetup setup;

    protected RenderType(String name, RenderSetup setup) {
        this.name = name;
        this.setup = setup;
    }

    public static RenderType create(String name, RenderSetup setup) {
        return new RenderType(name, setup);
    }

    public String name() {
        return this.name;
    }

    public RenderSetup setup() {
        return this.setup;
    }

    public RenderPipeline pipeline() {
        return this.setup.pipeline;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
