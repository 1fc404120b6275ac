// Stand-in for Minecraft's HumanoidArmorLayer: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.item.equipment.trim.ArmorTrim;
import net.minecraft.world.item.equipment.trim.TrimPattern;

/**
 * Draws the worn armor: each piece with its humanoid texture (leggings use the inner model and
 * the leggings texture), then its glint when it has foil, then its trim.
 */
public class HumanoidArmorLayer<S extends HumanoidRenderState, M extends HumanoidModel<S>, A extends HumanoidModel<S>> extends RenderLayer<S, M> {
    private final A innerModel;
    private final A outerModel;

    public HumanoidArmorLayer(RenderLayerParent<S, M> renderer, A innerModel, A outerModel) {
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, S state, float yRot, float xRot) {
        this.renderArmorPiece(poseStack, collector, state.chestEquipment, EquipmentSlot.CHEST, lightCoords, state);
        this.renderArmorPiece(poseStack, collector, state.legsEquipment, EquipmentSlot.LEGS, lightCoords, state);
        this.renderArmorPiece(poseStack, collector, state.feetEquipment, EquipmentSlot.FEET, lightCoords, state);
        this.renderArmorPiece(poseStack, collector, state.headEquipment, EquipmentSlot.HEAD, lightCoords, state);
    }

    /** True when the stack is armor for the slot with a humanoid texture (an elytra is not). */
    public static boolean shouldRender(ItemStack stack, EquipmentSlot slot) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        return equippable != null && equippable.slot() == slot && !equippable.wings();
    }

    private void renderArmorPiece(PoseStack poseStack, SubmitNodeCollector collector, ItemStack stack, EquipmentSlot slot, int lightCoords, S state) {
        if (!shouldRender(stack, slot)) {
            return;
        }
        A model = this.getArmorModel(state, slot);
        model.setupAnim(state);
        Identifier asset = stack.get(DataComponents.EQUIPPABLE).assetId();
        String layer = slot == EquipmentSlot.LEGS ? "humanoid_leggings" : "humanoid";
        // This stub builds the texture path straight from the asset id, unlike the game, which
        // reads the equipment asset's list of layers for the humanoid or leggings layer type and
        // draws each one, so leather's overlay layer is drawn there but not here.
        Identifier texture = Identifier.fromNamespaceAndPath(asset.getNamespace(), "textures/entity/equipment/" + layer + "/" + asset.getPath() + ".png");
        // The dye tints the whole piece in this stub, while the game tints only the layers marked
        // dyeable and leaves leather's overlay untinted.
        int color = DyedItemColor.getOrDefault(stack, -1);
        collector.submitModel(model, state, poseStack, RenderTypes.armorCutoutNoCull(texture), lightCoords, OverlayTexture.NO_OVERLAY, color, null, state.outlineColor, null);
        if (stack.hasFoil()) {
            collector.submitModel(model, state, poseStack, RenderTypes.armorEntityGlint(), lightCoords, OverlayTexture.NO_OVERLAY, -1, null, state.outlineColor, null);
        }
        ArmorTrim trim = stack.get(DataComponents.TRIM);
        if (trim != null) {
            TrimPattern pattern = trim.pattern().value();
            Identifier spriteName = Identifier.fromNamespaceAndPath(pattern.assetId().getNamespace(),
                    "trims/entity/" + layer + "/" + pattern.assetId().getPath() + "_" + trim.material().value().assetName());
            TextureAtlasSprite sprite = new TextureAtlasSprite(Sheets.ARMOR_TRIMS_SHEET, spriteName);
            collector.submitModel(model, state, poseStack, Sheets.armorTrimsSheet(pattern.decal()), lightCoords, OverlayTexture.NO_OVERLAY, -1, sprite, state.outlineColor, null);
        }
    }

    /** The model for the slot (inner for leggings, outer otherwise) showing only the parts the slot covers. */
    private A getArmorModel(S state, EquipmentSlot slot) {
        A model = slot == EquipmentSlot.LEGS ? this.innerModel : this.outerModel;
        model.setAllVisible(false);
        switch (slot) {
            case HEAD -> {
                model.head.visible = true;
                model.hat.visible = true;
            }
            case CHEST -> {
                model.body.visible = true;
                model.rightArm.visible = true;
                model.leftArm.visible = true;
            }
            case LEGS -> {
                model.body.visible = true;
                model.rightLeg.visible = true;
                model.leftLeg.visible = true;
            }
            case FEET -> {
                model.rightLeg.visible = true;
                model.leftLeg.visible = true;
            }
            default -> {
            }
        }
        return model;
    }
}
