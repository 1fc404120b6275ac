/*
 * Rewrites held-item tint arrays and baked quads so an item drawn under the current
 * RenderAlphaContext entry picks up its alpha, brightness and render layer. Both entry points
 * return their input unchanged unless the top entry is an ITEM and requiresQuadRewrite holds. The
 * two work as a pair: untinted quads are pointed at tint slot 255, which prepareTints fills with
 * alpha-white.
 */
package com.dranoro.translucentarmor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.resources.model.geometry.BakedQuad;

public final class HeldItemTransparencyHelper {
	// Tint slot used for untinted quads so they still receive the alpha-white color.
	private static final int SYNTHETIC_WHITE_TINT = 255;

	private HeldItemTransparencyHelper() {
	}

	/**
	 * Returns a new array at least 256 long: e.g. three original tints give 256 entries, slots 0
	 * to 2 run through applyColor and slots 3 to 255 set to alpha-white. A null input counts as
	 * length zero.
	 */
	public static int[] prepareTints(int[] original) {
		if (RenderAlphaContext.kind() != RenderAlphaContext.Kind.ITEM || !requiresQuadRewrite()) {
			return original;
		}
		int originalLength = original == null ? 0 : original.length;
		int[] prepared = new int[Math.max(256, originalLength)];
		Arrays.fill(prepared, RenderAlphaContext.alphaWhite());
		for (int i = 0; i < originalLength; i++) {
			prepared[i] = RenderAlphaContext.applyColor(original[i]);
		}
		// Written after the copy loop so slot 255 is alpha-white even when the original array was
		// longer than 255 and held its own tint there.
		prepared[SYNTHETIC_WHITE_TINT] = RenderAlphaContext.alphaWhite();
		return prepared;
	}

	/**
	 * Builds new quads rather than editing the originals; the input list is returned unchanged for
	 * null, empty, non-item or no-rewrite cases.
	 */
	public static List<BakedQuad> prepareQuads(List<BakedQuad> original) {
		if (original == null || original.isEmpty() || RenderAlphaContext.kind() != RenderAlphaContext.Kind.ITEM) {
			return original;
		}
		if (!requiresQuadRewrite()) {
			return original;
		}
		List<BakedQuad> prepared = new ArrayList<>(original.size());
		// The render type depends only on the context, not on the quad, so it is chosen once and
		// shared by every rebuilt quad.
		RenderType translucentRenderType = itemRenderType();
		for (BakedQuad quad : original) {
			BakedQuad.MaterialInfo material = quad.materialInfo();
			int tintIndex = material.isTinted() ? material.tintIndex() : SYNTHETIC_WHITE_TINT;
			// The item render type is swapped when the item sits below the skin or is translucent;
			// an opaque item above the skin keeps its own.
			boolean replaceLayer = !RenderAlphaContext.heldItemAboveSkin() || RenderAlphaContext.translucent();
			BakedQuad.MaterialInfo tintedMaterial = new BakedQuad.MaterialInfo(
					material.sprite(),
					RenderAlphaContext.translucent() ? ChunkSectionLayer.TRANSLUCENT : material.layer(),
					replaceLayer ? translucentRenderType : material.itemRenderType(),
					tintIndex,
					material.shade(),
					material.lightEmission());
			prepared.add(new BakedQuad(
					quad.position0(),
					quad.position1(),
					quad.position2(),
					quad.position3(),
					quad.packedUV0(),
					quad.packedUV1(),
					quad.packedUV2(),
					quad.packedUV3(),
					quad.direction(),
					tintedMaterial));
		}
		return prepared;
	}

	/**
	 * Below the skin the layer comes from HeldItemLayerFactory by atlas and translucency; above
	 * the skin the block-atlas or item-atlas translucent sheet is chosen.
	 */
	private static RenderType itemRenderType() {
		if (!RenderAlphaContext.heldItemAboveSkin()) {
			return HeldItemLayerFactory.getBelowSkin(RenderAlphaContext.atlas(), RenderAlphaContext.translucent());
		}
		return RenderAlphaContext.atlas() == RenderAlphaContext.Atlas.BLOCK
				? Sheets.translucentBlockItemSheet()
				: Sheets.translucentItemSheet();
	}

	/**
	 * True when the item is below the skin, alpha is under 0.999, or brightness differs from 1 by
	 * more than 0.001; an opaque, full-brightness item above the skin needs no rewrite.
	 */
	private static boolean requiresQuadRewrite() {
		return !RenderAlphaContext.heldItemAboveSkin()
				|| RenderAlphaContext.translucent()
				|| Math.abs(RenderAlphaContext.brightness() - 1.0F) > 0.001F;
	}
}
