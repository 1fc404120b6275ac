/*
 * Replaces vanilla render types with the mod's own while a matching RenderAlphaContext is active.
 * Armor cutout is swapped for ELYTRA and ARMOR contexts, and solid entity types for CAPE. Each
 * hook leaves vanilla's result when the current kind does not match.
 */
package com.dranoro.translucentarmor.mixin;

import com.dranoro.translucentarmor.ArmorLayerFactory;
import com.dranoro.translucentarmor.RenderAlphaContext;
import com.dranoro.translucentarmor.SkinOverlayLayerFactory;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RenderTypes.class)
public abstract class RenderLayersMixin {

	@Inject(method = "armorCutoutNoCull", at = @At("HEAD"), cancellable = true)
	private static void davids$armorBaseLayer(Identifier texture, CallbackInfoReturnable<RenderType> cir) {
		// An ELYTRA context always swaps the type. customGlintLayer picks the over-skin variant or
		// the plain one, and noDirectionalShading is passed through.
		if (RenderAlphaContext.kind() == RenderAlphaContext.Kind.ELYTRA) {
			ArmorLayerFactory.rememberArmorTexture(texture);
			cir.setReturnValue(RenderAlphaContext.customGlintLayer()
				? SkinOverlayLayerFactory.getArmorCutoutNoCullOverSkin(texture, RenderAlphaContext.noDirectionalShading())
				: SkinOverlayLayerFactory.getArmorCutoutNoCull(texture, RenderAlphaContext.noDirectionalShading()));
			return;
		}
		// ARMOR also needs customGlintLayer, which the armor hook sets only when armor effects
		// apply. A tint-only context therefore keeps vanilla's type.
		if (RenderAlphaContext.kind() == RenderAlphaContext.Kind.ARMOR
			&& RenderAlphaContext.customGlintLayer()) {
			// Recorded so the armor layer's return hook can redraw the same texture over the skin.
			ArmorLayerFactory.rememberArmorTexture(texture);
			cir.setReturnValue(ArmorLayerFactory.get(
				texture,
				RenderAlphaContext.translucent(),
				RenderAlphaContext.noDirectionalShading(),
				RenderAlphaContext.tinting()
			));
		}
	}

	@Inject(method = "entitySolid", at = @At("HEAD"), cancellable = true)
	private static void davids$capeBaseLayer(Identifier texture, CallbackInfoReturnable<RenderType> cir) {
		if (RenderAlphaContext.kind() != RenderAlphaContext.Kind.CAPE) {
			return;
		}
		// As with elytra, customGlintLayer picks the over-skin solid type or the plain one.
		cir.setReturnValue(RenderAlphaContext.customGlintLayer()
			? SkinOverlayLayerFactory.getEntitySolidOverSkin(texture, RenderAlphaContext.noDirectionalShading())
			: SkinOverlayLayerFactory.getEntitySolid(texture, RenderAlphaContext.noDirectionalShading()));
	}

	@Inject(method = "entitySolidZOffsetForward", at = @At("HEAD"), cancellable = true)
	private static void davids$capeZOffsetBaseLayer(Identifier texture, CallbackInfoReturnable<RenderType> cir) {
		if (RenderAlphaContext.kind() != RenderAlphaContext.Kind.CAPE) {
			return;
		}
		// The z-offset-forward cape type follows the same choice as the plain solid one.
		cir.setReturnValue(RenderAlphaContext.customGlintLayer()
			? SkinOverlayLayerFactory.getEntitySolidZOffsetForwardOverSkin(
				texture,
				RenderAlphaContext.noDirectionalShading()
			)
			: SkinOverlayLayerFactory.getEntitySolidZOffsetForward(
				texture,
				RenderAlphaContext.noDirectionalShading()
			));
	}
}
