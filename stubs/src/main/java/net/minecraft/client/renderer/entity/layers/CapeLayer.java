// Stand-in for Minecraft's CapeLayer: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.equipment.Equippable;

/** Draws the skin's cape, when shown and not covered by an elytra (wings) on the chest. */
public class CapeLayer extends RenderLayer<AvatarRenderState, PlayerModel> {
    private final EntityModel<AvatarRenderState> model;

    public CapeLayer(RenderLayerParent<AvatarRenderState, PlayerModel> renderer, EntityModel<AvatarRenderState> model) {
        super(renderer);
        this.model = model;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, AvatarRenderState state, float yRot, float xRot) {
        if (state.isInvisible || !state.showCape || state.skin == null || state.skin.cape() == null) {
            return;
        }
        Equippable chest = state.chestEquipment.get(DataComponents.EQUIPPABLE);
        if (chest != null && chest.wings()) {
            return;
        }
        this.model.setupAnim(state);
        collector.submitModel(this.model, state, poseStack, RenderTypes.entitySolid(state.skin.cape().texturePath()), lightCoords, OverlayTexture.NO_OVERLAY, -1, null, state.outlineColor, null);
    }
}
