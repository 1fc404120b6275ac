/*
 * Brackets each wings-layer submit with one RenderAlphaContext, the same way the cape is handled.
 * The HEAD injection starts from an untinted, unshaded NONE context. It upgrades that context only
 * when the render state is a player's AvatarRenderState, using that player's effective settings
 * for the ordering against the skin, flat light and totem tint. The RETURN injection pops what was
 * pushed.
 */
package com.dranoro.translucentarmor.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.dranoro.translucentarmor.RenderAlphaContext;
import com.dranoro.translucentarmor.TotemTintHelper;
import com.dranoro.translucentarmor.TranslucentArmorConfig;
import com.dranoro.translucentarmor.TranslucentSkinFeature;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.WingsLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WingsLayer.class)
public abstract class WingsLayerMixin {

	/**
	 * Paired like the cape: one context per submit, NONE for mobs or when nothing applies. Flat
	 * lighting and tint follow the armor settings, which also cover the Elytra.
	 */
	@Inject(
		method = "submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;ILnet/minecraft/client/renderer/entity/state/HumanoidRenderState;FF)V",
		at = @At("HEAD")
	)
	private void davids$beginElytra(PoseStack matrices, SubmitNodeCollector queue, int light, HumanoidRenderState state, float yRot, float xRot, CallbackInfo ci) {
		// These defaults are what a non-player wearer gets, because everything after them depends
		// on the instanceof check below.
		RenderAlphaContext.Kind kind = RenderAlphaContext.Kind.NONE;
		boolean elytraOverSkin = false;
		boolean flat = false;
		int tintRgb = 0xFFFFFF;
		float tintStrength = 0.0f;
		// The layer receives a HumanoidRenderState, which mobs share. Only player states carry the
		// per-player config and totem data read here.
		if (state instanceof AvatarRenderState playerState) {
			TranslucentArmorConfig config = TranslucentSkinFeature.getEffectiveConfig(playerState);
			elytraOverSkin = TranslucentSkinFeature.shouldDrawElytraOverSkin(playerState);
			// Either ordering against the skin makes this an ELYTRA context. elytraOverSkin alone
			// reaches the push, where it distinguishes above from below.
			if (elytraOverSkin || TranslucentSkinFeature.shouldDrawSkinOverElytra(playerState)) {
				kind = RenderAlphaContext.Kind.ELYTRA;
			}
			// This uses the armor no-shading target rather than a cape one, so the elytra flattens
			// together with the armor.
			flat = kind == RenderAlphaContext.Kind.ELYTRA && config.noShadingEnabled() && config.noShadingArmor();
			// The false argument selects a variant of the tint rule that the cape mixin does not
			// use; the cape calls shouldApplyCape instead.
			if (TranslucentSkinFeature.shouldApplyTotemTint(playerState) && TotemTintHelper.shouldApply(config, playerState, false)) {
				tintRgb = config.totemColor(TotemTintHelper.visibleTotemCount(playerState));
				tintStrength = config.totemTintStrength;
			}
		}
		// The same argument layout as the cape push. The flat flag fills both flat positions, and
		// the ITEM atlas is used for the elytra texture.
		RenderAlphaContext.push(kind, RenderAlphaContext.Atlas.ITEM, 1.0f, tintRgb, tintStrength, flat, flat, 1.0f, true, elytraOverSkin);
	}

	@Inject(
		method = "submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;ILnet/minecraft/client/renderer/entity/state/HumanoidRenderState;FF)V",
		at = @At("RETURN")
	)
	private void davids$endElytra(PoseStack matrices, SubmitNodeCollector queue, int light, HumanoidRenderState state, float yRot, float xRot, CallbackInfo ci) {
		// Pops the context pushed at HEAD. It is pushed even for NONE, so it always has a match.
		RenderAlphaContext.pop();
	}
}
