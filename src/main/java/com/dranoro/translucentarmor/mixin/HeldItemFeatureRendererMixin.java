/*
 * Brackets every held-item draw with a RenderAlphaContext push and pop, carrying the hand's
 * opacity and brightness when the player or mob rules apply. It also redirects the item's submit
 * call to an ordered collector. The item then lands either above the skin or between armor and
 * skin, depending on the config's itemsAboveSkin choice. The redirect runs inside
 * submitArmWithItem, between the two hooks, so it reads the values the head hook pushed.
 */
package com.dranoro.translucentarmor.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.dranoro.translucentarmor.CombatTracker;
import com.dranoro.translucentarmor.OrderedItemSubmitNodeCollector;
import com.dranoro.translucentarmor.RenderAlphaContext;
import com.dranoro.translucentarmor.TranslucentArmorConfig;
import com.dranoro.translucentarmor.TranslucentSkinFeature;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandLayer.class)
public abstract class HeldItemFeatureRendererMixin {

	@Inject(
		method = "submitArmWithItem",
		at = @At("HEAD")
	)
	private void davids$beginHeldItem(
		ArmedEntityRenderState state,
		ItemStackRenderState itemState,
		ItemStack stack,
		HumanoidArm arm,
		PoseStack matrices,
		SubmitNodeCollector queue,
		int light,
		CallbackInfo ci
	) {
		// An empty hand, or a holder that neither rule accepts, keeps these neutral defaults.
		float alpha = 1.0f;
		float brightness = 1.0f;
		boolean itemAboveSkin = true;
		TranslucentArmorConfig config = null;
		if (!stack.isEmpty()) {
			// Players need shouldApplyHeldItems and use their own effective config. Any other
			// armed entity falls back to the mob rule and the local config.
			if (state instanceof AvatarRenderState playerState && TranslucentSkinFeature.shouldApplyHeldItems(playerState)) {
				config = TranslucentSkinFeature.getEffectiveConfig(playerState);
			} else if (TranslucentSkinFeature.shouldApplyMobHeldItems(state)) {
				config = TranslucentSkinFeature.getEffectiveLocalConfig();
			}
			if (config != null) {
				// Opacity passes through CombatTracker.equipmentOpacity, so combat state can
				// change it. Brightness and the layering choice come straight from the config for
				// that arm.
				alpha = CombatTracker.equipmentOpacity(config.handOpacity(arm), config);
				brightness = config.handBrightness(arm);
				itemAboveSkin = config.itemsAboveSkin();
			}
		}
		// Pushes ITEM even with the defaults, so the pop at RETURN always has a push to pair with.
		// Block items are marked with the block atlas, and every other item with the item atlas.
		RenderAlphaContext.push(
			RenderAlphaContext.Kind.ITEM,
			stack.getItem() instanceof BlockItem ? RenderAlphaContext.Atlas.BLOCK : RenderAlphaContext.Atlas.ITEM,
			alpha,
			0xFFFFFF,
			0.0f,
			false,
			false,
			brightness,
			true,
			itemAboveSkin
		);
	}

	@Inject(
		method = "submitArmWithItem",
		at = @At("RETURN")
	)
	private void davids$endHeldItem(
		ArmedEntityRenderState state,
		ItemStackRenderState itemState,
		ItemStack stack,
		HumanoidArm arm,
		PoseStack matrices,
		SubmitNodeCollector queue,
		int light,
		CallbackInfo ci
	) {
		// Pairs with the push made at the head of the same call.
		RenderAlphaContext.pop();
	}

	@Redirect(
		method = "submitArmWithItem",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/client/renderer/item/ItemStackRenderState;submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;III)V"
		)
	)
	private void davids$orderHeldItemOverSkin(
		ItemStackRenderState itemState,
		PoseStack matrices,
		SubmitNodeCollector queue,
		int light,
		int overlay,
		int outlineColor
	) {
		// The head hook pushed ITEM for this call, so this branch normally runs. The item goes
		// into an ordered wrapper around the original queue, chosen by heldItemAboveSkin.
		if (RenderAlphaContext.kind() == RenderAlphaContext.Kind.ITEM) {
			SubmitNodeCollector itemQueue = RenderAlphaContext.heldItemAboveSkin()
				? OrderedItemSubmitNodeCollector.overSkin(queue)
				: OrderedItemSubmitNodeCollector.betweenArmorAndSkin(queue);
			itemState.submit(matrices, itemQueue, light, overlay, outlineColor);
			return;
		}
		// Any other kind submits unchanged to the original queue.
		itemState.submit(matrices, queue, light, overlay, outlineColor);
	}
}
