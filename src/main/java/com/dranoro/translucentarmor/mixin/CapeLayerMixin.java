/*
 * Wraps each cape submit in a RenderAlphaContext. The HEAD injection decides whether the cape
 * sorts above or below the skin, whether it is lit flat and which totem tint it takes, then pushes
 * exactly one context. The RETURN injection pops it. Models submitted in between take their colour
 * and light from that context through the submit-collection mixin, so the push and pop must stay
 * paired around the same submit call.
 */
package com.dranoro.translucentarmor.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.dranoro.translucentarmor.RenderAlphaContext;
import com.dranoro.translucentarmor.TotemTintHelper;
import com.dranoro.translucentarmor.TranslucentArmorConfig;
import com.dranoro.translucentarmor.TranslucentSkinFeature;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CapeLayer.class)
public abstract class CapeLayerMixin {

	/**
	 * Always pushes one context, NONE when nothing applies, so the pop at RETURN always has a
	 * match. RenderLayersMixin swaps the cape's layers by the kind alone.
	 */
	@Inject(
		method = "submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;ILnet/minecraft/client/renderer/entity/state/AvatarRenderState;FF)V",
		at = @At("HEAD")
	)
	private void davids$beginCape(PoseStack matrices, SubmitNodeCollector queue, int light, AvatarRenderState state, float yRot, float xRot, CallbackInfo ci) {
		// Read once here and reused for both the shading and the tint choices below.
		TranslucentArmorConfig config = TranslucentSkinFeature.getEffectiveConfig(state);
		boolean capeOverSkin = TranslucentSkinFeature.shouldDrawCapeOverSkin(state);
		// Either ordering, cape over skin or skin over cape, selects CAPE. Only capeOverSkin is
		// passed on, as the last push argument, to tell the two orderings apart.
		RenderAlphaContext.Kind kind = capeOverSkin || TranslucentSkinFeature.shouldDrawSkinOverCape(state)
			? RenderAlphaContext.Kind.CAPE
			: RenderAlphaContext.Kind.NONE;
		// Flat lighting needs all three: the CAPE kind, the global no-shading switch and its cape
		// target. A NONE cape is therefore never flat.
		boolean flat = kind == RenderAlphaContext.Kind.CAPE && config.noShadingEnabled() && config.noShadingCape();
		// White at zero strength is the untinted default, used whenever the tint checks below
		// fail.
		int tintRgb = 0xFFFFFF;
		float tintStrength = 0.0f;
		// Both the player-level tint rule and the cape-specific rule must pass. The tint colour is
		// then chosen by how many totems are visible.
		if (TranslucentSkinFeature.shouldApplyTotemTint(state) && TotemTintHelper.shouldApplyCape(config, state)) {
			tintRgb = config.totemColor(TotemTintHelper.visibleTotemCount(state));
			tintStrength = config.totemTintStrength;
		}
		// The flat result is passed twice, in both flat-related argument positions, so a cape is
		// either fully flat or not flat at all.
		RenderAlphaContext.push(kind, RenderAlphaContext.Atlas.ITEM, 1.0f, tintRgb, tintStrength, flat, flat, 1.0f, true, capeOverSkin);
	}

	@Inject(
		method = "submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;ILnet/minecraft/client/renderer/entity/state/AvatarRenderState;FF)V",
		at = @At("RETURN")
	)
	private void davids$endCape(PoseStack matrices, SubmitNodeCollector queue, int light, AvatarRenderState state, float yRot, float xRot, CallbackInfo ci) {
		// Balances the HEAD push for this same submit, so the context stack depth is the same
		// after the cape layer as before it.
		RenderAlphaContext.pop();
	}
}
