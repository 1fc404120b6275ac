/*
 * Wraps a SubmitNodeCollector so that every submission goes into one fixed ordered bucket. The
 * static factories call queue.order with one of two constants and keep the returned
 * OrderedSubmitNodeCollector; each submit method then forwards its arguments unchanged to that
 * delegate. Because order(int) ignores its argument and hands back the same delegate, code that
 * receives this wrapper and asks for its own order still submits into the bucket picked at
 * construction.
 */
package com.dranoro.translucentarmor;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.OrderedSubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.MovingBlockRenderState;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.gizmos.DrawableGizmoPrimitives;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Quaternionf;

public final class OrderedItemSubmitNodeCollector implements SubmitNodeCollector {
	/**
	 * Order bucket for held items drawn over the skin, 21 above
	 * HELD_ITEM_BETWEEN_ARMOR_AND_SKIN_ORDER (1,000,020 against 999,999).
	 */
	public static final int HELD_ITEM_OVER_SKIN_ORDER = 1_000_020;
	/**
	 * 21 below, i.e. 999,999: one below the first skin order, so the item is queued after the
	 * armor and before the skin.
	 */
	public static final int HELD_ITEM_BETWEEN_ARMOR_AND_SKIN_ORDER = HELD_ITEM_OVER_SKIN_ORDER - 21;

	/**
	 * Obtained once from queue.order in a factory; every submission made through this wrapper goes
	 * here.
	 */
	private final OrderedSubmitNodeCollector delegate;

	/**
	 * Private so instances come only from the two factories, which fix the order value.
	 */
	private OrderedItemSubmitNodeCollector(OrderedSubmitNodeCollector delegate) {
		this.delegate = delegate;
	}

	/**
	 * Each call builds a fresh wrapper around queue.order(1,000,020).
	 */
	public static SubmitNodeCollector overSkin(SubmitNodeCollector queue) {
		return new OrderedItemSubmitNodeCollector(queue.order(HELD_ITEM_OVER_SKIN_ORDER));
	}

	/**
	 * Same as overSkin but asks the queue for order 999,999.
	 */
	public static SubmitNodeCollector betweenArmorAndSkin(SubmitNodeCollector queue) {
		return new OrderedItemSubmitNodeCollector(queue.order(HELD_ITEM_BETWEEN_ARMOR_AND_SKIN_ORDER));
	}

	@Override
	public OrderedSubmitNodeCollector order(int order) {
		return delegate;
	}

	@Override
	public void submitShadow(PoseStack matrices, float radius, List<EntityRenderState.ShadowPiece> pieces) {
		delegate.submitShadow(matrices, radius, pieces);
	}

	@Override
	public void submitNameTag(PoseStack matrices, Vec3 position, int verticalOffset, Component text, boolean seeThrough, int light, CameraRenderState camera) {
		delegate.submitNameTag(matrices, position, verticalOffset, text, seeThrough, light, camera);
	}

	@Override
	public void submitText(PoseStack matrices, float x, float y, FormattedCharSequence text, boolean dropShadow, Font.DisplayMode displayMode, int backgroundColor, int color, int light, int packedOverlay) {
		delegate.submitText(matrices, x, y, text, dropShadow, displayMode, backgroundColor, color, light, packedOverlay);
	}

	@Override
	public void submitFlame(PoseStack matrices, EntityRenderState state, Quaternionf rotation) {
		delegate.submitFlame(matrices, state, rotation);
	}

	@Override
	public void submitLeash(PoseStack matrices, EntityRenderState.LeashState state) {
		delegate.submitLeash(matrices, state);
	}

	@Override
	public <S> void submitModel(Model<? super S> model, S state, PoseStack matrices, RenderType layer, int light, int overlay, int color, TextureAtlasSprite sprite, int outlineColor, ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
		delegate.submitModel(model, state, matrices, layer, light, overlay, color, sprite, outlineColor, crumblingOverlay);
	}

	@Override
	public void submitMovingBlock(PoseStack matrices, MovingBlockRenderState state, int light) {
		delegate.submitMovingBlock(matrices, state, light);
	}

	@Override
	public void submitBlockModel(PoseStack matrices, RenderType layer, List<BlockStateModelPart> parts, int[] tints, int light, int overlay, int outlineColor) {
		delegate.submitBlockModel(matrices, layer, parts, tints, light, overlay, outlineColor);
	}

	@Override
	public void submitBreakingBlockModel(PoseStack matrices, List<BlockStateModelPart> parts, int overlay) {
		delegate.submitBreakingBlockModel(matrices, parts, overlay);
	}

	@Override
	public void submitShapeOutline(PoseStack matrices, VoxelShape shape, RenderType layer, int color, float lineWidth, boolean offset) {
		delegate.submitShapeOutline(matrices, shape, layer, color, lineWidth, offset);
	}

	@Override
	public void submitItem(PoseStack matrices, ItemDisplayContext displayContext, int light, int overlay, int outlineColor, int[] tints, List<BakedQuad> quads, ItemStackRenderState.FoilType foilType) {
		delegate.submitItem(matrices, displayContext, light, overlay, outlineColor, tints, quads, foilType);
	}

	@Override
	public void submitCustomGeometry(PoseStack matrices, RenderType layer, SubmitNodeCollector.CustomGeometryRenderer renderer) {
		delegate.submitCustomGeometry(matrices, layer, renderer);
	}

	@Override
	public void submitQuadParticleGroup(QuadParticleRenderState state) {
		delegate.submitQuadParticleGroup(state);
	}

	@Override
	public void submitGizmoPrimitives(DrawableGizmoPrimitives.Group group, CameraRenderState camera, boolean depthTest) {
		delegate.submitGizmoPrimitives(group, camera, depthTest);
	}
}
