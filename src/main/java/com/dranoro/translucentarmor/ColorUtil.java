package com.dranoro.translucentarmor;

import java.awt.Color;

/**
 * HSB color helpers for 0xRRGGBB values.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    public static float hue(int rgb) {
        return hsb(rgb)[0];
    }

    public static float saturation(int rgb) {
        return hsb(rgb)[1];
    }

    public static float brightness(int rgb) {
        return hsb(rgb)[2];
    }

    /**
     * Returns {@code rgb} with its hue forced to {@code hue} (in turns, any
     * real value; it is wrapped to [0, 1)). Saturation and brightness are
     * untouched.
     */
    public static int withHue(int rgb, float hue) {
        float[] hsb = hsb(rgb);
        // HSBtoRGB sets the alpha byte to 0xFF; the mask drops it so results stay 0xRRGGBB.
        return Color.HSBtoRGB(wrapUnit(hue), hsb[1], hsb[2]) & 0xFFFFFF;
    }

    public static int withSaturation(int rgb, float saturation) {
        float[] hsb = hsb(rgb);
        return Color.HSBtoRGB(hsb[0], clampUnit(saturation), hsb[2]) & 0xFFFFFF;
    }

    public static int withBrightness(int rgb, float brightness) {
        float[] hsb = hsb(rgb);
        return Color.HSBtoRGB(hsb[0], hsb[1], clampUnit(brightness)) & 0xFFFFFF;
    }

    /**
     * Hue, saturation and brightness of an RGB color.
     */
    private static float[] hsb(int rgb) {
        // Bits above 0xFFFFFF, such as an alpha byte, are ignored.
        int red = (rgb >> 16) & 0xFF;
        int green = (rgb >> 8) & 0xFF;
        int blue = rgb & 0xFF;

        return Color.RGBtoHSB(red, green, blue, null);
    }

    private static float wrapUnit(float value) {
        // Java's % keeps the dividend's sign, so -0.25 stays -0.25 here and is shifted to 0.75,
        // while 1.25 becomes 0.25.
        value = value % 1.0f;

        return value < 0.0f ? value + 1.0f : value;
    }

    private static float clampUnit(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }
}
