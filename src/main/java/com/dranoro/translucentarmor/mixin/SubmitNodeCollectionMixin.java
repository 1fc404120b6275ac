package com.dranoro.translucentarmor.mixin;

import com.dranoro.translucentarmor.HeldItemTransparencyHelper;
import com.dranoro.translucentarmor.RenderAlphaContext;

import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollection;
import net.minecraft.client.resources.model.geometry.BakedQuad;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(SubmitNodeCollection.class)
public abstract class SubmitNodeCollectionMixin {
	/**
	 * The context on top of RenderAlphaContext sets the colour of every model submitted under it.
	 * With an empty stack applyColor hands the colour back unchanged.
	 */
	@ModifyVariable(method = "submitModel", at = @At("HEAD"), ordinal = 2, argsOnly = true)
	private int davids$applyContextColor(int color) {
		return RenderAlphaContext.applyColor(color);
	}

	/**
	 * Full bright is the packed value for full block and sky light, as TranslucentSkinFeature uses.
	 */
	@ModifyVariable(method = "submitModel", at = @At("HEAD"), ordinal = 0, argsOnly = true)
	private int davids$applyContextLight(int light) {
		return RenderAlphaContext.fullBright() ? 15728880 : light;
	}

	@ModifyVariable(method = "submitItem", at = @At("HEAD"), argsOnly = true)
	private int[] davids$prepareItemTints(int[] tints) {
		return HeldItemTransparencyHelper.prepareTints(tints);
	}

	@ModifyVariable(method = "submitItem", at = @At("HEAD"), argsOnly = true)
	private List<BakedQuad> davids$prepareItemQuads(List<BakedQuad> quads) {
		return HeldItemTransparencyHelper.prepareQuads(quads);
	}
}
