/*
 * Checks that held items pick up their hand's opacity and brightness in their tints and quads, and
 * that they sort at order 1000020 over the skin by default. Once the Items toggle is clicked, they
 * sort at order 999999 under the skin, using the below-skin layers from HeldItemLayerFactory.
 * Block items use the block atlas layer and other items use the item atlas layer.
 */
package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J13: held items take their hand's opacity and brightness and sort over or under the skin. */
class HeldItemRenderTest {
    @BeforeAll
    static void start() {
        GameConsole.run("size 854 480", "world", "equip chest diamond_chestplate");
    }

    @Test
    void opacityAndBrightnessReachTintsAndUntintedQuads() {
        // Opacity 0.4 gives alpha 0x66 (0.4 × 255 = 102). The brightness slider at 0.33334 halves
        // each RGB channel.
        Submits.settings("click Reset", "click Equipment", "slide Right item opacity 0.4",
                "slide Right item brightness 0.33334");
        String item = Submits.at(GameConsole.run("hold main leather_chestplate", "render self"), 1_000_020).get(0);
        // The leather brown A06540 at half brightness and alpha 102; every other slot alpha white.
        assertTrue(item.matches(".* tints=\\[66503320(,66808080(\\*\\d+)?)+] .*"), item);
        // Four quads, each printed with the item-sheet layer, two prefixed 0 and two prefixed 255.
        assertTrue(item.contains(" quads=[0:translucent_item_sheet,0:translucent_item_sheet,"
                + "255:translucent_item_sheet,255:translucent_item_sheet] "), item);
    }

    @Test
    void itemsSortOverOrUnderTheSkinAndBlocksUseTheBlockAtlas() {
        Submits.settings("click Reset", "click Equipment", "slide Left item opacity 0.4", "slide Right item opacity 0.4");
        String out = GameConsole.run("hold main diamond_pickaxe", "hold off stone", "render self");
        // Stone in the off hand uses the translucent block sheet, and the pickaxe in the main hand
        // uses the item sheet. Both are at order 1000020.
        assertEquals(1, Submits.with(out, "order=1000020 ", "block/stone", ":translucent_block_item_sheet]").size(), out);
        assertEquals(1, Submits.with(out, "order=1000020 ", "item/diamond_pickaxe", ":translucent_item_sheet]").size(), out);
        Submits.settings("click Equipment", "click Items");
        out = GameConsole.run("render self");
        // The expected layer names come from the factory's below-skin lookup for each atlas with
        // true as the flag, and the submits must then sit at order 999999.
        String block = HeldItemLayerFactory.getBelowSkin(RenderAlphaContext.Atlas.BLOCK, true).name();
        String item = HeldItemLayerFactory.getBelowSkin(RenderAlphaContext.Atlas.ITEM, true).name();
        assertEquals(1, Submits.with(out, "order=999999 ", "block/stone", ":" + block + "]").size(), out);
        assertEquals(1, Submits.with(out, "order=999999 ", "item/diamond_pickaxe", ":" + item + "]").size(), out);
    }
}
