/*
 * Computes the totem-based colour tint for the player's skin, armor and cape. `visibleTotemCount`
 * reads either a preview count or the totems held in both hands, and the config maps that count to
 * a tint colour. `applyToRgb` blends that colour into a base RGB value when the config and combat
 * state allow it.
 */
package com.dranoro.translucentarmor;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class TotemTintHelper {
    private TotemTintHelper() {
    }

    /**
     * Preview states return their stored count directly and skip the clamp applied to held items.
     */
    public static int visibleTotemCount(AvatarRenderState state) {
        PreviewRenderStateAccess access = (PreviewRenderStateAccess) state;
        if (access.davids$isPreviewState()) {
            return access.davids$getPreviewTotemCount();
        }

        int count = 0;
        count += totemCount(state.leftHandItemStack);
        count += totemCount(state.rightHandItemStack);
        // Clamped to 0–2. For example, a stack of 3 totems in one hand plus 1 in the other gives
        // 4, which is reported as 2.
        return Math.max(0, Math.min(2, count));
    }

    public static int applyToRgb(int baseRgb, TranslucentArmorConfig config, AvatarRenderState state, boolean skin) {
        if (!shouldApply(config, state, skin)) {
            // Both branches return 24-bit RGB. Here any alpha byte is masked off so callers get
            // the same format either way.
            return baseRgb & 0x00FFFFFF;
        }

        return multiplyBlend(baseRgb, config.totemColor(visibleTotemCount(state)), config.totemTintStrength);
    }

    public static boolean shouldApply(TranslucentArmorConfig config, AvatarRenderState state, boolean skin) {
        return isActive(config) && (skin ? config.totemTintPlayer() : config.totemTintArmor());
    }

    public static boolean shouldApplyCape(TranslucentArmorConfig config, AvatarRenderState state) {
        return isActive(config) && config.totemTintCape();
    }

    private static boolean isActive(TranslucentArmorConfig config) {
        // With combat-only set, tinting also needs `CombatTracker.isActive` to report recent
        // combat.
        return config.totemTintEnabled && (!config.totemTintCombatOnly || CombatTracker.isActive(config));
    }

    /**
     * Strength is clamped to 0..1 and blends between the base colour and its per-channel product
     * with the tint. For example, base 0xFF8040, tint 0x80FF00 and strength 0.5 give products
     * (128,128,0), then (192,128,32), which is 0xC08020.
     */
    public static int multiplyBlend(int baseRgb, int tintRgb, float strength) {
        strength = Math.max(0.0f, Math.min(1.0f, strength));
        int baseR = (baseRgb >> 16) & 0xFF;
        int baseG = (baseRgb >> 8) & 0xFF;
        int baseB = baseRgb & 0xFF;
        int tintR = (tintRgb >> 16) & 0xFF;
        int tintG = (tintRgb >> 8) & 0xFF;
        int tintB = tintRgb & 0xFF;

        int multiplyR = baseR * tintR / 255;
        int multiplyG = baseG * tintG / 255;
        int multiplyB = baseB * tintB / 255;

        int outR = lerpChannel(baseR, multiplyR, strength);
        int outG = lerpChannel(baseG, multiplyG, strength);
        int outB = lerpChannel(baseB, multiplyB, strength);
        return (outR << 16) | (outG << 8) | outB;
    }

    private static int totemCount(ItemStack stack) {
        return stack != null && stack.is(Items.TOTEM_OF_UNDYING) ? Math.max(0, stack.getCount()) : 0;
    }

    /**
     * The result is rounded and clamped to a valid 0–255 channel value.
     */
    private static int lerpChannel(int start, int end, float amount) {
        return Math.max(0, Math.min(255, Math.round(start + (end - start) * amount)));
    }
}
