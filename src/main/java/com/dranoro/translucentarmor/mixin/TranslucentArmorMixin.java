/*
 * Extends the player renderer in two places. After construction it builds five player meshes with
 * the renderer's arm width and adds a TranslucentSkinFeature layer that receives them. After each
 * render state is extracted, it copies the preview snapshot from PreviewConfigContext into the
 * state, or clears it when there is none. Later hooks then tell the settings-screen preview apart
 * through isPreviewState and the stored config.
 */
package com.dranoro.translucentarmor.mixin;

import com.dranoro.translucentarmor.PreviewConfigContext;
import com.dranoro.translucentarmor.PreviewRenderStateAccess;
import com.dranoro.translucentarmor.TranslucentSkinFeature;

import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AvatarRenderer.class)
public abstract class TranslucentArmorMixin extends LivingEntityRenderer<LivingEntity, AvatarRenderState, PlayerModel> {
	/**
	 * Required because the mixin extends LivingEntityRenderer. The injected code runs inside
	 * AvatarRenderer's own constructor.
	 */
	protected TranslucentArmorMixin(
		EntityRendererProvider.Context context,
		PlayerModel model,
		float shadowRadius
	) {
		super(context, model, shadowRadius);
	}

	@Inject(method = "<init>", at = @At("TAIL"))
	private void davids$addFeature(EntityRendererProvider.Context context, boolean slim, CallbackInfo ci) {
		/*
		 * One model per skin region, plus one for the depth model.
		 */
		PlayerModel bodySkinModel = createPlayerModel(CubeDeformation.NONE, slim);
		// Each region gets a separate model instance built with the same slim flag.
		PlayerModel armSkinModel = createPlayerModel(CubeDeformation.NONE, slim);
		PlayerModel legSkinModel = createPlayerModel(CubeDeformation.NONE, slim);
		PlayerModel headSkinModel = createPlayerModel(CubeDeformation.NONE, slim);
		PlayerModel depthModel = createPlayerModel(CubeDeformation.NONE, slim);
		addLayer(new TranslucentSkinFeature(
			this,
			bodySkinModel,
			armSkinModel,
			legSkinModel,
			headSkinModel,
			depthModel
		));
	}

	/**
	 * While the settings screen draws its preview, the state takes the preview config, totem count
	 * and rotation. Otherwise the preview data is cleared, because render states are reused.
	 */
	@Inject(method = "extractRenderState(Lnet/minecraft/client/player/AbstractClientPlayer;Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V", at = @At("TAIL"))
	private void davids$applyPreviewContext(AbstractClientPlayer player, AvatarRenderState state, float partialTick, CallbackInfo ci) {
		PreviewConfigContext.Snapshot snapshot = PreviewConfigContext.get();
		if (snapshot != null) {
			((PreviewRenderStateAccess) state).davids$setPreviewData(snapshot.config(), snapshot.visibleTotems());
			// The offset is added after vanilla has filled bodyRot, so only the preview turns. For
			// example, an offset of 30 on a bodyRot of 180 gives 210.
			state.bodyRot += snapshot.bodyYawOffset();
		} else {
			((PreviewRenderStateAccess) state).davids$setPreviewData(null, 0);
		}
	}

	/**
	 * Bakes a fresh 64x64 player mesh on each call, so every caller gets its own model.
	 */
	private static PlayerModel createPlayerModel(CubeDeformation dilation, boolean slim) {
		return new PlayerModel(
			LayerDefinition.create(PlayerModel.createMesh(dilation, slim), 64, 64).bakeRoot(),
			slim
		);
	}
}
