/*
 * Keeps a per-thread stack of render settings (kind, atlas, alpha, tint, brightness and layering
 * flags) pushed before drawing a part and popped after. Each getter reads the top entry and falls
 * back to a neutral default when the stack is empty, so nested pushes must be popped in reverse
 * order on the same thread. applyColor and alphaWhite turn the top entry into packed ARGB colours,
 * and a separate per-thread glint-pass flag switches applyColor to replacing only the alpha.
 */
package com.dranoro.translucentarmor;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.entity.EquipmentSlot;

public final class RenderAlphaContext {
	/**
	 * Created lazily per thread and removed by pop once empty, so an idle thread holds no deque.
	 */
	private static final ThreadLocal<Deque<Entry>> STACK = ThreadLocal.withInitial(ArrayDeque::new);
	private static final ThreadLocal<Boolean> GLINT_PASS = ThreadLocal.withInitial(() -> false);

	private RenderAlphaContext() {
	}

	/**
	 * The shorter push overloads fill the trailing fields with a null slot, 0 armor-over-skin
	 * alpha and false skinOverArmor.
	 */
	public static void push(Kind kind, Atlas atlas, float alpha, int tintRgb, float tintStrength, boolean fullBright, boolean noDirectionalShading, float brightness, boolean glintAboveSkin, boolean customGlintLayer) {
		push(kind, atlas, alpha, tintRgb, tintStrength, fullBright, noDirectionalShading, brightness, glintAboveSkin, customGlintLayer, null, 0.0F, false);
	}

	public static void push(Kind kind, Atlas atlas, float alpha, int tintRgb, float tintStrength, boolean fullBright, boolean noDirectionalShading, float brightness, boolean glintAboveSkin, boolean customGlintLayer, EquipmentSlot armorSlot) {
		push(kind, atlas, alpha, tintRgb, tintStrength, fullBright, noDirectionalShading, brightness, glintAboveSkin, customGlintLayer, armorSlot, 0.0F, false);
	}

	public static void push(Kind kind, Atlas atlas, float alpha, int tintRgb, float tintStrength, boolean fullBright, boolean noDirectionalShading, float brightness, boolean glintAboveSkin, boolean customGlintLayer, EquipmentSlot armorSlot, float armorOverSkinAlpha) {
		push(kind, atlas, alpha, tintRgb, tintStrength, fullBright, noDirectionalShading, brightness, glintAboveSkin, customGlintLayer, armorSlot, armorOverSkinAlpha, false);
	}

	public static void push(Kind kind, Atlas atlas, float alpha, int tintRgb, float tintStrength, boolean fullBright, boolean noDirectionalShading, float brightness, boolean glintAboveSkin, boolean customGlintLayer, EquipmentSlot armorSlot, float armorOverSkinAlpha, boolean skinOverArmor) {
		// Values are normalised on entry: alpha, tint strength and armor-over-skin alpha clamped
		// to 0..1, tint masked to 24-bit RGB, brightness clamped to 0.25..1, e.g. brightness 1.5
		// is stored as 1.
		STACK.get().push(new Entry(
			kind,
			atlas,
			clampUnit(alpha),
			tintRgb & 0x00FFFFFF,
			clampUnit(tintStrength),
			fullBright,
			noDirectionalShading,
			clamp(brightness, 0.25F, 1.0F),
			glintAboveSkin,
			customGlintLayer,
			armorSlot,
			clampUnit(armorOverSkinAlpha),
			skinOverArmor));
	}

	public static void pop() {
		Deque<Entry> stack = STACK.get();
		// Popping an empty stack is a no-op rather than an error.
		if (!stack.isEmpty()) {
			stack.pop();
		}
		if (stack.isEmpty()) {
			STACK.remove();
		}
	}

	public static void beginGlintPass() {
		GLINT_PASS.set(true);
	}

	public static void endGlintPass() {
		GLINT_PASS.remove();
	}

	public static Kind kind() {
		Entry entry = current();
		return entry == null ? Kind.NONE : entry.kind();
	}

	public static Atlas atlas() {
		Entry entry = current();
		return entry == null ? Atlas.ITEM : entry.atlas();
	}

	public static float alpha() {
		Entry entry = current();
		return entry == null ? 1.0F : entry.alpha();
	}

	public static boolean translucent() {
		// Alpha of 0.999 or more counts as opaque, e.g. 0.9995 is not translucent.
		return alpha() < 0.999F;
	}

	public static float brightness() {
		Entry entry = current();
		return entry == null ? 1.0F : entry.brightness();
	}

	public static boolean fullBright() {
		Entry entry = current();
		return entry != null && entry.fullBright();
	}

	public static boolean noDirectionalShading() {
		Entry entry = current();
		return entry != null && entry.noDirectionalShading();
	}

	public static boolean tinting() {
		Entry entry = current();
		return entry != null && entry.tintStrength() > 0.0F;
	}

	public static boolean glintAboveSkin() {
		Entry entry = current();
		// Defaults to true with no entry, unlike the other flags.
		return entry == null || entry.glintAboveSkin();
	}

	public static boolean customGlintLayer() {
		Entry entry = current();
		return entry != null && entry.customGlintLayer();
	}

	public static boolean heldItemAboveSkin() {
		Entry entry = current();
		// For ITEM entries the customGlintLayer flag doubles as the held-item-above-skin flag.
		return entry != null && entry.kind() == Kind.ITEM && entry.customGlintLayer();
	}

	public static EquipmentSlot armorSlot() {
		Entry entry = current();
		return entry == null ? null : entry.armorSlot();
	}

	public static float armorOverSkinAlpha() {
		Entry entry = current();
		return entry == null ? 0.0F : entry.armorOverSkinAlpha();
	}

	public static boolean skinOverArmor() {
		Entry entry = current();
		return entry != null && entry.skinOverArmor();
	}

	public static int applyColor(int color) {
		Entry entry = current();
		if (entry == null) {
			return color;
		}
		// In the glint pass the colour's own alpha is replaced, not scaled: 255, except for armor
		// whose glint is below the skin, which takes the entry alpha, e.g. 0.5 gives 128.
		if (GLINT_PASS.get()) {
			float glintAlpha = 1.0F;
			if (entry.kind() == Kind.ARMOR && !entry.glintAboveSkin()) {
				glintAlpha = entry.alpha();
			}
			int alpha = Math.max(0, Math.min(255, Math.round(glintAlpha * 255.0F)));
			return (alpha << 24) | (color & 0x00FFFFFF);
		}
		int originalAlpha = (color >>> 24) & 0xFF;
		// A colour with zero alpha is treated as fully opaque for any kind but NONE, so e.g.
		// 0x00336699 at entry alpha 0.5 gets alpha 128 rather than 0.
		if (originalAlpha == 0 && entry.kind() != Kind.NONE) {
			originalAlpha = 255;
		}
		int newAlpha = Math.max(0, Math.min(255, Math.round(originalAlpha * entry.alpha())));
		// The tint blend runs first and brightness is applied to its result.
		int rgb = TotemTintHelper.multiplyBlend(color & 0x00FFFFFF, entry.tintRgb(), entry.tintStrength());
		rgb = brighten(rgb, entry.brightness());
		return (newAlpha << 24) | rgb;
	}

	public static int alphaWhite() {
		Entry entry = current();
		// E.g. alpha 0.5 and brightness 0.8 give 0x80CCCCCC; with no entry the result is opaque
		// white, 0xFFFFFFFF.
		int rgb = entry == null ? 0x00FFFFFF : brighten(0x00FFFFFF, entry.brightness());
		return (Math.max(0, Math.min(255, Math.round(alpha() * 255.0F))) << 24) | rgb;
	}

	public static int applyBrightness(int color, float brightness) {
		// Keeps the colour's alpha and clamps brightness to 0.25..1 as push does, e.g. 0xFF808080
		// at 0.5 gives 0xFF404040.
		return (color & 0xFF000000) | brighten(color & 0x00FFFFFF, clamp(brightness, 0.25F, 1.0F));
	}

	private static Entry current() {
		Deque<Entry> stack = STACK.get();
		return stack.isEmpty() ? null : stack.peek();
	}

	private static float clampUnit(float value) {
		return Math.max(0.0F, Math.min(1.0F, value));
	}

	private static float clamp(float value, float minimum, float maximum) {
		return Math.max(minimum, Math.min(maximum, value));
	}

	private static int brighten(int rgb, float brightness) {
		int r = brightenChannel((rgb >> 16) & 0xFF, brightness);
		int g = brightenChannel((rgb >> 8) & 0xFF, brightness);
		int b = brightenChannel(rgb & 0xFF, brightness);
		return (r << 16) | (g << 8) | b;
	}

	private static int brightenChannel(int channel, float brightness) {
		// At or below 1 each channel is scaled, e.g. 200 at 0.5 gives 100; above 1 it moves toward
		// 255 by (brightness - 1) / 1.8, capped at full white.
		if (brightness <= 1.0F) {
			return Math.max(0, Math.min(255, Math.round(channel * brightness)));
		}
		float amount = Math.min(1.0F, (brightness - 1.0F) / 1.8F);
		return Math.max(0, Math.min(255, Math.round(channel + (255 - channel) * amount)));
	}

	public enum Kind {
		NONE,
		SKIN,
		ARMOR,
		CAPE,
		ELYTRA,
		ITEM
	}

	public enum Atlas {
		ITEM,
		BLOCK
	}

	/**
	 * Immutable snapshot of one push, holding the already-clamped values.
	 */
	private record Entry(Kind kind, Atlas atlas, float alpha, int tintRgb, float tintStrength, boolean fullBright, boolean noDirectionalShading, float brightness, boolean glintAboveSkin, boolean customGlintLayer, EquipmentSlot armorSlot, float armorOverSkinAlpha, boolean skinOverArmor) {
	}
}
