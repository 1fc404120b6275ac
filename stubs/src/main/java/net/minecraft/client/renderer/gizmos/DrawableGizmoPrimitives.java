// Stand-in for Minecraft's DrawableGizmoPrimitives: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.gizmos;

public class DrawableGizmoPrimitives {
    public static class Group {
    }
}
