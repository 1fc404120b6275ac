/*
 * Replaces the armor trim sheet's render type with the mod's trim type during an ARMOR context
 * that has customGlintLayer set. The trim then follows the same translucency as the piece it
 * decorates.
 */
package com.dranoro.translucentarmor.mixin;

import com.dranoro.translucentarmor.ArmorLayerFactory;
import com.dranoro.translucentarmor.RenderAlphaContext;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Sheets.class)
public abstract class TexturedRenderLayersMixin {

	@Inject(method = "armorTrimsSheet", at = @At("HEAD"), cancellable = true)
	private static void davids$armorTrimLayer(boolean decal, CallbackInfoReturnable<RenderType> cir) {
		if (RenderAlphaContext.kind() == RenderAlphaContext.Kind.ARMOR
			&& RenderAlphaContext.customGlintLayer()) {
			cir.setReturnValue(ArmorLayerFactory.getTrim(
				decal,
				RenderAlphaContext.translucent(),
				RenderAlphaContext.noDirectionalShading() || RenderAlphaContext.tinting()
			));
		}
	}
}
