// Stand-in for Minecraft's LivingEntityRenderer: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Quaternionf;

/** Draws a living entity's model, then each of its layers in the order they were added. */
public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    private static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    protected M model;
    protected final ItemModelResolver itemModelResolver;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        // The shadowRadius argument is dropped here; Minecraft stores it as the renderer's shadow
        // radius.
        this.model = model;
        this.itemModelResolver = context.getItemModelResolver();
    }

    protected final boolean addLayer(RenderLayer<S, M> layer) {
        return this.layers.add(layer);
    }

    @Override
    public M getModel() {
        return this.model;
    }

    public abstract Identifier getTextureLocation(S state);

    /** The white flash (u) and the red hurt tint (v, from the state's hurt flag). */
    public static int getOverlayCoords(LivingEntityRenderState state, float whiteOverlayProgress) {
        return OverlayTexture.pack(OverlayTexture.u(whiteOverlayProgress), OverlayTexture.v(state.hasRedOverlay));
    }

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.bodyRot = entity.yBodyRot;
        state.yRot = wrapDegrees(entity.yHeadRot - entity.yBodyRot);
        state.xRot = entity.getXRot();
        // Both scales are fixed at 1 here; Minecraft takes them from the entity's scale and
        // whether it is a baby.
        state.scale = 1.0F;
        state.ageScale = 1.0F;
        state.hasRedOverlay = entity.hurtTime > 0;
        state.pose = entity.getPose();
    }

    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector) {
        poseStack.pushPose();
        poseStack.mulPose(new Quaternionf().rotationY((180.0F - state.bodyRot) * DEG_TO_RAD));
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        this.model.setupAnim(state);
        RenderType renderType = this.getRenderType(state, !state.isInvisible);
        if (renderType != null) {
            // The white flash is fixed at 0 and the tint at -1 (white) here; Minecraft derives
            // both from the state.
            collector.submitModel(this.model, state, poseStack, renderType, state.lightCoords, getOverlayCoords(state, 0.0F), -1, null, state.outlineColor, null);
        }
        if (this.shouldRenderLayers(state)) {
            for (RenderLayer<S, M> layer : this.layers) {
                layer.submit(poseStack, collector, state.lightCoords, state, state.yRot, state.xRot);
            }
        }
        poseStack.popPose();
    }

    /** The body's render type, or null when the body is not drawn. */
    protected RenderType getRenderType(S state, boolean bodyVisible) {
        return bodyVisible ? this.model.renderType(this.getTextureLocation(state)) : null;
    }

    protected boolean shouldRenderLayers(S state) {
        return true;
    }

    private static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }
}
