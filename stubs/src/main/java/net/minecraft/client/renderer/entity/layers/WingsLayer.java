// Stand-in for Minecraft's WingsLayer: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Draws the wings (an elytra) worn on the chest: a player's with its skin's elytra texture, else
 * its cape when shown, else the asset's wings texture.
 */
public class WingsLayer<S extends HumanoidRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
    private final ElytraModel elytraModel;

    public WingsLayer(RenderLayerParent<S, M> renderer, ElytraModel elytraModel) {
        super(renderer);
        this.elytraModel = elytraModel;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, S state, float yRot, float xRot) {
        ItemStack chest = state.chestEquipment;
        Equippable equippable = chest.get(DataComponents.EQUIPPABLE);
        if (equippable == null || !equippable.wings()) {
            return;
        }
        Identifier texture = playerTexture(state);
        if (texture == null) {
            Identifier asset = equippable.assetId();
            texture = Identifier.fromNamespaceAndPath(asset.getNamespace(), "textures/entity/equipment/wings/" + asset.getPath() + ".png");
        }
        this.elytraModel.setupAnim(state);
        // This stub draws at the unshifted pose with a path built from the asset id, unlike the
        // game, which shifts the pose slightly back and takes the wings texture from the equipment
        // asset's layers.
        collector.submitModel(this.elytraModel, state, poseStack, RenderTypes.armorCutoutNoCull(texture), lightCoords, OverlayTexture.NO_OVERLAY, -1, null, state.outlineColor, null);
        if (chest.hasFoil()) {
            collector.submitModel(this.elytraModel, state, poseStack, RenderTypes.armorEntityGlint(), lightCoords, OverlayTexture.NO_OVERLAY, -1, null, state.outlineColor, null);
        }
    }

    private static Identifier playerTexture(HumanoidRenderState state) {
        if (state instanceof AvatarRenderState avatar && avatar.skin != null) {
            PlayerSkin skin = avatar.skin;
            if (skin.elytra() != null) {
                return skin.elytra().texturePath();
            }
            if (skin.cape() != null && avatar.showCape) {
                return skin.cape().texturePath();
            }
        }
        return null;
    }
}
