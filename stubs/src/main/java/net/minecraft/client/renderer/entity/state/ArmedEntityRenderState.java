// Stand-in for Minecraft's ArmedEntityRenderState: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ArmedEntityRenderState extends LivingEntityRenderState {
    public HumanoidArm mainArm = HumanoidArm.RIGHT;
    public final ItemStackRenderState rightHandItemState = new ItemStackRenderState();
    public final ItemStackRenderState leftHandItemState = new ItemStackRenderState();
    public ItemStack rightHandItemStack = ItemStack.EMPTY;
    public ItemStack leftHandItemStack = ItemStack.EMPTY;

    /** Takes the main arm and what each hand holds, with the item models to draw it. */
    public static void extractArmedEntityRenderState(LivingEntity entity, ArmedEntityRenderState state, ItemModelResolver itemModelResolver) {
        state.mainArm = entity.getMainArm();
        ItemStack right = entity.getItemHeldByArm(HumanoidArm.RIGHT);
        ItemStack left = entity.getItemHeldByArm(HumanoidArm.LEFT);
        state.rightHandItemStack = right.copy();
        state.leftHandItemStack = left.copy();
        itemModelResolver.updateForLiving(state.rightHandItemState, right, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, entity);
        itemModelResolver.updateForLiving(state.leftHandItemState, left, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, entity);
    }
}
