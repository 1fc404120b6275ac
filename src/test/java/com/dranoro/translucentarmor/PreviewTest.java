/*
 * Drives the settings screen's model preview through the console. Without a world it draws an
 * example armor set; in a world it draws the player with the working copy and leaves the player's
 * own items as they were; a slider, a drag and a tick turn it. The tests run in a fixed order
 * because each leaves the screen or world for the next, and the third never opens the screen
 * itself.
 */
package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PreviewTest {
    private static final Pattern BODY_ROT = Pattern.compile("bodyRot (-?[\\d.]+)");

    /**
     * Reads the first body rotation in a screen dump; a dump without one fails with the dump as
     * the message.
     */
    private static float bodyRot(String screen) {
        Matcher matcher = BODY_ROT.matcher(screen);
        assertTrue(matcher.find(), screen);
        return Float.parseFloat(matcher.group(1));
    }

    @Test
    @Order(1)
    void standalonePreviewDrawsTheExampleSetWithTheWorkingCopy() {
        String plain = GameConsole.run("size 640 400", "mods", "screen");
        assertEquals(4, Submits.skin(plain).size(), plain);
        assertTrue(plain.contains("humanoid/diamond.png"), plain);

        // With Elytra toggled and the mod off in the unsaved working copy, the preview already
        // draws an elytra and no skin.
        String elytra = GameConsole.run("click Elytra", "click General", "click Enabled", "screen");
        assertTrue(elytra.contains("model=ElytraModel"), elytra);
        assertTrue(Submits.skin(elytra).isEmpty(), elytra);
        // Cancel drops those changes, so the next test starts from the saved settings.
        GameConsole.run("click Cancel");
    }

    @Test
    @Order(2)
    void worldPreviewDrawsThePlayerWithTheWorkingCopyAndGivesItsItemsBack() {
        GameConsole.run("world", "equip head leather_helmet", "hold main stone", "mods", "click Equipment");

        // Brightness slider 0 gives 0.25 * 255 ≈ 64 = 0x40 on each skin part.
        String preview = GameConsole.run("slide Global skin brightness 0", "screen");
        assertEquals(4, Submits.skin(preview).size(), preview);
        Submits.skin(preview).forEach(line -> assertTrue(line.contains("color=FF404040"), line));
        assertTrue(preview.contains("item sprite=minecraft:item/diamond_pickaxe"), preview);

        // The world render uses the saved settings with the player's own helmet and stone; only
        // the helmet covers skin, so one part is drawn.
        String self = GameConsole.run("render self");
        assertEquals(1, Submits.skin(self).size(), self);
        assertTrue(Submits.skin(self).get(0).contains("color=FFFFFFFF"), self);
        assertTrue(self.contains("humanoid/leather.png") && !self.contains("diamond"), self);
        assertTrue(self.contains("item sprite=minecraft:block/stone"), self);
    }

    @Test
    @Order(3)
    void sliderDragAndSpinTurnThePreview() {
        // The model also follows the mouse, so it is put back on the model before each frame.
        float start = bodyRot(GameConsole.run("slide Rotation 0.5", "click 540 250", "screen"));
        // A quarter of the slider range adds 90 degrees.
        assertEquals(start + 90.0F, bodyRot(GameConsole.run("slide Rotation 0.75", "click 540 250", "screen")), 0.01F);
        float dragged = bodyRot(GameConsole.run("drag 540 250 10", "screen"));
        float spun = bodyRot(GameConsole.run("tick", "screen"));
        assertFalse(dragged == spun, dragged + " " + spun);
    }
}
