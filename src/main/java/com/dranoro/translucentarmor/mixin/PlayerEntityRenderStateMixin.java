/*
 * Adds preview fields to each player render state: a config and a visible totem count, set through
 * PreviewRenderStateAccess. A state counts as a preview exactly when its stored config is
 * non-null.
 */
package com.dranoro.translucentarmor.mixin;

import com.dranoro.translucentarmor.PreviewRenderStateAccess;
import com.dranoro.translucentarmor.TranslucentArmorConfig;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AvatarRenderState.class)
public abstract class PlayerEntityRenderStateMixin implements PreviewRenderStateAccess {
	@Unique
	private TranslucentArmorConfig davids$previewConfig;

	@Unique
	private int davids$previewTotemCount = -1;

	@Override
	public TranslucentArmorConfig davids$getPreviewConfig() {
		return davids$previewConfig;
	}

	@Override
	public int davids$getPreviewTotemCount() {
		return davids$previewTotemCount;
	}

	@Override
	public boolean davids$isPreviewState() {
		return this.davids$previewConfig != null;
	}

	@Override
	public void davids$setPreviewData(TranslucentArmorConfig config, int visibleTotems) {
		this.davids$previewConfig = config;
		this.davids$previewTotemCount = Math.max(0, Math.min(2, visibleTotems));
	}
}
