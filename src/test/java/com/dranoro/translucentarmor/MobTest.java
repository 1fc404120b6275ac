/*
 * Renders a zombie wearing a diamond chestplate and holding a leather chestplate, first with the
 * Mobs setting off and then on, and compares the printed submit lines. Off, both stay fully
 * opaque; on, they take the global armor opacity and the right item opacity. An invisible zombie,
 * built by hand and submitted straight to a fresh storage, must still give the untouched lines.
 */
package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** J19: with Mobs on, a humanoid mob's armor and held items take the settings; an invisible one never. */
class MobTest {
    private static final String ARMOR = "HumanoidModel[body,right_arm,left_arm]";
    /**
     * The rest of the armor line as drawn untouched, in full white. Joined to ARMOR, it must
     * follow the part list directly on one line.
     */
    private static final String VANILLA = " type=armor_cutout_no_cull texture=minecraft:textures/entity/equipment/"
            + "humanoid/diamond.png pipeline=minecraft:pipeline/armor_cutout_no_cull iris=- color=FFFFFFFF ";

    @Test
    void mobsTakeArmorAndItemSettingsUnlessInvisible() {
        GameConsole.run("size 854 480", "world", "equip chest diamond_chestplate", "hold main leather_chestplate");
        // Mobs is still off here, so these opacities must not reach the zombie yet.
        Submits.settings("click Equipment", "slide Global armor opacity 0.5", "slide Right item opacity 0.4");
        String out = GameConsole.run("render zombie");
        assertTrue(out.contains(ARMOR + VANILLA), out);
        assertTrue(out.contains("tints=[FFA06540] quads=[0:cutout_item_sheet,"), out);
        Submits.settings("click Mobs");
        out = GameConsole.run("render zombie");
        // 0.5 of 255 gives 0x80 as the armor alpha, and the colour channels stay white.
        assertTrue(Submits.with(out, ARMOR).get(0).contains(" color=80FFFFFF "), out);
        // 0.4 * 255 = 102 = 0x66 now replaces the alpha of the item tint.
        assertTrue(out.contains("tints=[66A06540,"), out);
        // The console's zombie cannot be made invisible: the same render with one that is.
        Minecraft minecraft = Minecraft.getInstance();
        Zombie zombie = new Zombie(minecraft.level);
        zombie.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.DIAMOND_CHESTPLATE));
        zombie.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.LEATHER_CHESTPLATE));
        zombie.setPos(0.0D, 0.0D, 4.0D);
        zombie.setInvisible(true);
        EntityRenderDispatcher dispatcher = minecraft.getEntityRenderDispatcher();
        SubmitNodeStorage storage = new SubmitNodeStorage();
        // A fresh storage holds only this zombie's submits; extractEntity is given a partial tick
        // of 1.
        dispatcher.submit(dispatcher.extractEntity(zombie, 1.0F), new PoseStack(), storage);
        out = String.join("\n", storage.lines());
        assertTrue(out.contains(ARMOR + VANILLA), out);
        assertTrue(out.contains("tints=[FFA06540] quads=[0:cutout_item_sheet,"), out);
    }
}
