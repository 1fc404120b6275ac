// Stand-in for Minecraft's OverlayTexture: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.texture;

/** Packed overlay coordinates: u is the white flash (0 to 15), v the red hurt tint (3) or none (10). */
public final class OverlayTexture {
    public static final int NO_OVERLAY = pack(0, 10);

    private OverlayTexture() {
    }

    public static int u(float whiteOverlayProgress) {
        return (int) (whiteOverlayProgress * 15.0F);
    }

    public static int v(boolean hurt) {
        return hurt ? 3 : 10;
    }

    public static int pack(int u, int v) {
        return u | v << 16;
    }
}
