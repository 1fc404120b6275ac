// Stand-in for Minecraft's ModelFeatureRenderer: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
    public static class CrumblingOverlay {
    }
}
