// Stand-in for Minecraft's CubeDeformation: only what the mod and the stand-in game use.
package net.minecraft.client.model.geom.builders;

/** How far the cubes of a mesh grow on each side (armor is drawn a little outside the body). */
public final class CubeDeformation {
    public static final CubeDeformation NONE = new CubeDeformation(0.0F);

    public CubeDeformation(float grow) {
    }
}
