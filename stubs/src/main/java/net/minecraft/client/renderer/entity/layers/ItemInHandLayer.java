// Stand-in for Minecraft's ItemInHandLayer: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import org.joml.Quaternionf;

/** Draws what each hand holds, right hand first, at that arm. */
public class ItemInHandLayer<S extends ArmedEntityRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
    public ItemInHandLayer(RenderLayerParent<S, M> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, S state, float yRot, float xRot) {
        if (!state.rightHandItemState.isEmpty()) {
            this.submitArmWithItem(state, state.rightHandItemState, state.rightHandItemStack, HumanoidArm.RIGHT, poseStack, collector, lightCoords);
        }
        if (!state.leftHandItemState.isEmpty()) {
            this.submitArmWithItem(state, state.leftHandItemState, state.leftHandItemStack, HumanoidArm.LEFT, poseStack, collector, lightCoords);
        }
    }

    protected void submitArmWithItem(S state, ItemStackRenderState itemState, ItemStack stack, HumanoidArm arm, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords) {
        poseStack.pushPose();
        if (this.getParentModel() instanceof HumanoidModel<?> humanoid) {
            ModelPart armPart = arm == HumanoidArm.LEFT ? humanoid.leftArm : humanoid.rightArm;
            // This stub only moves to the arm's pivot and turns by its pitch, unlike the game,
            // whose armed model also applies the arm's full rotation and fixed hand offsets before
            // the item is drawn.
            poseStack.translate(armPart.x / 16.0F, armPart.y / 16.0F, armPart.z / 16.0F);
            poseStack.mulPose(new Quaternionf().rotationX(armPart.xRot));
        }
        itemState.submit(poseStack, collector, lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
    }
}
