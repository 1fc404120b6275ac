/*
 * Drives key presses and ticks through GameConsole and checks the action-bar messages and the
 * saved settings. The methods run in order because they share one game and build on its state. The
 * title-screen check comes first, the key bindings are made in the second and third methods, and a
 * second press of the settings key must not reopen a screen.
 */
package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class KeyTest {
    /**
     * Reads a flag from the settings file as the game last saved it.
     */
    private static boolean saved(String key) {
        return GameConsole.savedConfig().get(key).getAsBoolean();
    }

    @Test
    @Order(1)
    void toggleKeyFlipsSavesAndShowsTheStateAndTwoPressesInOneTickCancelOut() {
        // On the title screen the toggle key shows no action bar, and enabled is saved as false.
        String titleScreen = GameConsole.run("key P", "tick");
        assertFalse(titleScreen.contains("[action bar]"), titleScreen);
        assertFalse(saved("enabled"));

        // Once a world is loaded, the same key turns the feature on and saves it.
        String on = GameConsole.run("world", "key P", "tick");
        assertTrue(on.contains("[action bar] Robin's Skin Over Armor: ON"), on);
        assertTrue(saved("enabled"));

        // Two presses in one tick show OFF then ON, so the saved state ends as it began.
        String twice = GameConsole.run("key P", "key P", "tick");
        assertTrue(twice.contains("Robin's Skin Over Armor: OFF\n[action bar] Robin's Skin Over Armor: ON"), twice);
        assertTrue(saved("enabled"));
    }

    @Test
    @Order(2)
    void settingsKeyOpensTheScreenOnlyWhenNoneIsShowingAndUsesUpTheClick() {
        // K is not bound yet, so the key only echoes the press.
        assertEquals("pressed K\n", GameConsole.run("key K", "tick"));

        // Pressed twice after binding, but only one screen opens, because the second press is
        // ignored while a screen shows.
        GameConsole.run("bind key.translucentarmor.open_config K", "key K", "key K", "tick");
        assertTrue(GameConsole.run("screen").startsWith("screen \"Robin's Skin Over Armor\""));

        // esc needs a following tick before the screen reports as closed.
        GameConsole.run("esc", "tick");
        assertEquals("no screen is open\n", GameConsole.run("screen"));
    }

    @Test
    @Order(3)
    void totemTintAndNoShadingKeysFlipSaveAndShowTheirState() {
        // Both keys are bound and pressed within one tick. The messages appear in press order, and
        // both flags are saved as true.
        String pressed = GameConsole.run("bind key.translucentarmor.toggle_totem_tint T", "bind key.translucentarmor.toggle_no_shading N",
                "key T", "key N", "tick");

        assertTrue(pressed.contains("[action bar] Totem Tint: ON\n[action bar] No Shading: ON"), pressed);
        assertTrue(saved("totemTintEnabled"));
        assertTrue(saved("noShadingEnabled"));
    }
}
