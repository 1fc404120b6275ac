/*
 * Wraps each armor piece that the humanoid armor layer renders in a RenderAlphaContext push and
 * pop, so the render-type hooks reached inside the call see this piece's opacity, brightness,
 * shading, glint and totem-tint settings. The head hook takes its settings from the player's
 * effective config or, for qualifying mobs, from the local config. It cancels the piece for
 * invisible non-preview players and for chest-slot elytras. The return hook redraws the piece
 * above the skin when through-armor mode is on, and then pops the context.
 */
package com.dranoro.translucentarmor.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.dranoro.translucentarmor.ArmorLayerFactory;
import com.dranoro.translucentarmor.CombatTracker;
import com.dranoro.translucentarmor.RenderAlphaContext;
import com.dranoro.translucentarmor.TotemTintHelper;
import com.dranoro.translucentarmor.TranslucentArmorConfig;
import com.dranoro.translucentarmor.TranslucentSkinFeature;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidArmorLayer.class)
public abstract class ArmorFeatureRendererMixin {
	/**
	 * Above every skin order (the highest is the attachment cover at 1,000,007) and below the
	 * over-skin held items at 1,000,020.
	 */
	private static final int ARMOR_OVER_SKIN_ORDER = 1_000_010;

	@Shadow
	private HumanoidModel<HumanoidRenderState> getArmorModel(HumanoidRenderState state, EquipmentSlot slot) {
		throw new AssertionError();
	}

	@Inject(
		method = "renderArmorPiece",
		at = @At("HEAD"),
		cancellable = true
	)
	private void davids$beginArmor(
		PoseStack matrices,
		SubmitNodeCollector queue,
		ItemStack stack,
		EquipmentSlot slot,
		int light,
		HumanoidRenderState state,
		CallbackInfo ci
	) {
		// Invisible players draw no armor unless the state belongs to the settings preview.
		// Cancelling here also skips the push, so no context is left to pop.
		if (state instanceof AvatarRenderState avatarState
			&& (avatarState.isInvisible && !TranslucentSkinFeature.isPreviewState(avatarState))) {
			ci.cancel();
			return;
		}
		// An elytra in the chest slot is cancelled here, so this layer draws nothing for it.
		if (slot == EquipmentSlot.CHEST && stack.is(Items.ELYTRA)) {
			ci.cancel();
			return;
		}
		// These defaults leave the piece unchanged: opaque, untinted, normal brightness and
		// shading. They are pushed as they are when no config applies.
		float alpha = 1.0f;
		int tintRgb = 0xFFFFFF;
		float tintStrength = 0.0f;
		boolean fullBright = false;
		boolean noDirectionalShading = false;
		float brightness = 1.0f;
		boolean glintAboveSkin = true;
		boolean customGlintLayer = false;
		float armorOverSkinAlpha = 0.0f;
		boolean contextActive = false;
		boolean skinOverArmor = false;
		TranslucentArmorConfig config = null;
		AvatarRenderState playerState = null;
		boolean armorEffects = false;
		// Players use their own effective config. Other humanoids use the local config, and only
		// when mob equipment applies. Through-armor mode (skinOverArmor) can only be set for
		// players.
		if (state instanceof AvatarRenderState avatarState) {
			playerState = avatarState;
			config = TranslucentSkinFeature.getEffectiveConfig(playerState);
			armorEffects = TranslucentSkinFeature.shouldApplyArmorEffects(playerState);
			skinOverArmor = armorEffects && config.renderMode == TranslucentArmorConfig.RenderMode.ARMOR_ONLY;
		} else if (TranslucentSkinFeature.shouldApplyMobEquipment(state)) {
			config = TranslucentSkinFeature.getEffectiveLocalConfig();
			armorEffects = true;
		}
		if (config != null && armorEffects) {
			alpha = CombatTracker.equipmentOpacity(config.armorOpacity(slot), config);
			brightness = config.armorBrightness(slot);
			glintAboveSkin = config.glintAboveSkin;
			customGlintLayer = true;
			fullBright = config.noShadingEnabled() && config.noShadingArmor();
			// The over-skin copy takes the complement of the skin opacity. For example, a combat
			// skin opacity of 0.5 times a slot factor of 0.5 gives 0.25, so armorOverSkinAlpha
			// becomes 0.75.
			if (config.renderMode == TranslucentArmorConfig.RenderMode.ARMOR_ONLY) {
				float skinOpacity = CombatTracker.combatSkinOpacity(config.effectiveSkinOpacity(), config)
					* config.armorSkinOpacity(slot);
				armorOverSkinAlpha = 1.0f - skinOpacity;
			}
			// Directional shading is dropped only for full-bright pieces without enchantment foil.
			noDirectionalShading = fullBright && !stack.hasFoil();
		}
		// Totem tint needs a player state, tinting turned on, either combat-only off or combat
		// active, and tint enabled for armor. The colour is chosen by the visible totem count.
		if (config != null && playerState != null) {
			if (TranslucentSkinFeature.shouldApplyTotemTint(playerState)
				&& config.totemTintEnabled
				&& (!config.totemTintCombatOnly || CombatTracker.isActive(config))
				&& config.totemTintArmor()) {
				tintRgb = config.totemColor(TotemTintHelper.visibleTotemCount(playerState));
				tintStrength = config.totemTintStrength;
			}
			// The kind is ARMOR when effects or a tint apply, and NONE otherwise. The hooks that
			// compare the kind then leave the piece's render types alone, but every value is still
			// pushed so the return hook can pop it.
			contextActive = armorEffects || tintStrength > 0.0f;
		} else {
			contextActive = armorEffects;
		}
		RenderAlphaContext.push(
			contextActive ? RenderAlphaContext.Kind.ARMOR : RenderAlphaContext.Kind.NONE,
			RenderAlphaContext.Atlas.ITEM,
			alpha,
			tintRgb,
			tintStrength,
			fullBright,
			noDirectionalShading,
			brightness,
			glintAboveSkin,
			customGlintLayer,
			slot,
			armorOverSkinAlpha,
			skinOverArmor
		);
	}

	@Inject(
		method = "renderArmorPiece",
		at = @At("RETURN")
	)
	private void davids$endArmor(
		PoseStack matrices,
		SubmitNodeCollector queue,
		ItemStack stack,
		EquipmentSlot slot,
		int light,
		HumanoidRenderState state,
		CallbackInfo ci
	) {
		// Repeats the head's skip tests, so this hook never pops a context the head did not push.
		if (state instanceof AvatarRenderState avatarState
			&& (avatarState.isInvisible && !TranslucentSkinFeature.isPreviewState(avatarState))) {
			return;
		}
		if (slot == EquipmentSlot.CHEST && stack.is(Items.ELYTRA)) {
			return;
		}
		// Through-armor mode: the armor drawn again over the skin at 1 - skin opacity gives the
		// skin its opacity. The piece keeps its dye.
		Identifier texture = ArmorLayerFactory.currentArmorTexture();
		// The redraw needs through-armor mode, a positive over-skin alpha, a piece the layer would
		// render, and the texture that the base render-type hook remembered.
		if (RenderAlphaContext.skinOverArmor()
			&& RenderAlphaContext.armorOverSkinAlpha() > 0.0f
			&& HumanoidArmorLayer.shouldRender(stack, slot)
			&& texture != null) {
			// An alpha of 0.75 becomes round(191.25) = 191 in the top byte. The low 24 bits keep
			// the dye colour, or white from -1 when the piece is undyed.
			int alpha = Math.round(RenderAlphaContext.armorOverSkinAlpha() * 255.0f);
			// Order 1,000,010 puts this copy after every skin pass, so it lands on top of the
			// skin.
			queue.order(ARMOR_OVER_SKIN_ORDER).submitModel(
				this.getArmorModel(state, slot),
				state,
				matrices,
				ArmorLayerFactory.getOverSkin(texture, true, RenderAlphaContext.noDirectionalShading(), RenderAlphaContext.tinting()),
				light,
				OverlayTexture.NO_OVERLAY,
				(alpha << 24) | (DyedItemColor.getOrDefault(stack, -1) & 0xFFFFFF),
				null,
				state.outlineColor,
				null
			);
		}
		// Pops on every path that got past the skip tests, whether or not the redraw ran.
		RenderAlphaContext.pop();
	}
}
