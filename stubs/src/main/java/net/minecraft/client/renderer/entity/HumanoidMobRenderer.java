// Stand-in for Minecraft's HumanoidMobRenderer: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

/** A humanoid mob: its held items are drawn; what it wears is taken into its state. */
public abstract class HumanoidMobRenderer<T extends LivingEntity, S extends HumanoidRenderState, M extends HumanoidModel<S>> extends LivingEntityRenderer<T, S, M> {
    protected HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
        this.addLayer(new ItemInHandLayer<>(this));
    }

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        extractHumanoidRenderState(entity, state, partialTick, this.itemModelResolver);
    }

    public static void extractHumanoidRenderState(LivingEntity entity, HumanoidRenderState state, float partialTick, ItemModelResolver itemModelResolver) {
        ArmedEntityRenderState.extractArmedEntityRenderState(entity, state, itemModelResolver);
        state.headEquipment = getEquipmentIfRenderable(entity, EquipmentSlot.HEAD);
        state.chestEquipment = getEquipmentIfRenderable(entity, EquipmentSlot.CHEST);
        state.legsEquipment = getEquipmentIfRenderable(entity, EquipmentSlot.LEGS);
        state.feetEquipment = getEquipmentIfRenderable(entity, EquipmentSlot.FEET);
        state.attackArm = entity.getMainArm();
    }

    /** A copy of what is worn in the slot when it is made to be worn there (armor, an elytra), else nothing. */
    private static ItemStack getEquipmentIfRenderable(LivingEntity entity, EquipmentSlot slot) {
        ItemStack stack = entity.getItemBySlot(slot);
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        return equippable != null && equippable.slot() == slot ? stack.copy() : ItemStack.EMPTY;
    }
}
