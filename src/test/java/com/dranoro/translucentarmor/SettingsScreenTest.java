/*
 * Drives the mod's settings screen through the console and reads back the printed widgets, labels
 * and saved config. It covers opening from the Mods list, each page's active states and tooltips,
 * scrolling to the key-bind buttons, the ways to save or drop the working copy, and how slider
 * positions map to labels and stored values. Every test starts with no screen open at 427 by 240,
 * so clicks and scrolling land where expected.
 */
package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsScreenTest {
    @BeforeEach
    void closeAnyScreen() {
        // Three escapes close up to three stacked screens, such as Key Binds over the settings
        // over Mods.
        GameConsole.run("esc", "esc", "esc", "size 427 240");
    }

    private static String widget(String screen, String message) {
        // Matches by prefix, so a name without its value still finds the widget; when nothing
        // matches, the text names the message and carries the whole screen, and it never holds the
        // searched attributes.
        return screen.lines().filter(line -> line.startsWith("widget \"" + message)).findFirst().orElse("missing " + message + " in\n" + screen);
    }

    @Test
    void modsListBuildsANewSettingsScreenOverItself() {
        // Turning the mod off and escaping saves nothing, and the next opening shows ON: each
        // opening builds a new screen from the saved settings.
        String off = GameConsole.run("mods", "click Enabled", "screen");
        assertTrue(off.contains("widget \"Enabled: OFF\""), off);
        assertTrue(GameConsole.run("esc", "screen").contains("screen \"Mods\""));
        assertTrue(GameConsole.run("mods", "screen").contains("widget \"Enabled: ON\""));
    }

    @Test
    void pagesShowTheirControlsWithActiveStatesAndTooltips() {
        String general = GameConsole.run("mods", "screen");
        // The button of the page being shown is inactive.
        assertTrue(widget(general, "General").contains("active=false"));
        assertTrue(widget(general, "Mode: Through armor only").contains("active=true visible=true tooltip=\"Choose whether blocks hide the skin effect.\""));
        assertTrue(widget(general, "Player skin: ON").contains("active=false visible=true tooltip=\"Turn no shading on first.\""));
        assertTrue(widget(GameConsole.run("click Equipment", "screen"), "Global armor opacity: 100%").contains("tooltip=\"How visible all armor is.\""));
        assertTrue(widget(GameConsole.run("click Combat", "screen"), "Return delay: 15.0s").contains("active=false visible=true tooltip=\"Turn Combat rules on first.\""));
        assertTrue(widget(GameConsole.run("click Misc", "screen"), "Title splash: ON").contains("active=true"));

        String off = GameConsole.run("click General", "click Enabled", "screen");
        assertTrue(widget(off, "Mode:").contains("active=false visible=true tooltip=\"Turn the mod on first.\""), off);
    }

    @Test
    void scrollingRevealsTheKeyBindButtonsWhichOpenKeyBindsAndComeBack() {
        // The key-bind buttons lie below the 240-pixel view until the list is scrolled three
        // notches.
        assertTrue(widget(GameConsole.run("mods", "screen"), "Toggle mod: P").contains("visible=false"));
        assertTrue(widget(GameConsole.run("scroll 100 150 -3", "screen"), "Toggle mod: P").contains("visible=true"));
        assertTrue(GameConsole.run("click Menu", "screen").contains("screen \"Key Binds\""));
        assertTrue(GameConsole.run("click Done", "screen").contains("screen \"Robin's Skin Over Armor\""));
    }

    @Test
    void resetApplyDoneCancelAndEscapeHandleTheWorkingCopy() {
        // Reset restores defaults in the working copy, where Mobs is off.
        String reset = GameConsole.run("mods", "click Mobs", "click Reset", "screen");
        assertTrue(reset.contains("widget \"Mobs: OFF\""), reset);

        String applied = GameConsole.run("click Mobs", "click Apply", "screen");
        assertTrue(applied.contains("text \"Applied\""), applied);
        assertTrue(GameConsole.savedConfig().get("affectMobs").getAsBoolean());

        // Cancel and escape both drop the unsaved toggle, so the saved value stays true until Done
        // saves it.
        GameConsole.run("click Mobs", "click Cancel");
        assertTrue(GameConsole.savedConfig().get("affectMobs").getAsBoolean());
        GameConsole.run("mods", "click Mobs", "esc");
        assertTrue(GameConsole.savedConfig().get("affectMobs").getAsBoolean());

        assertTrue(GameConsole.run("mods", "click Mobs", "click Done", "screen").contains("screen \"Mods\""));
        assertFalse(GameConsole.savedConfig().get("affectMobs").getAsBoolean());
    }

    @Test
    void slidersMapToDistanceStepsOpacityFloorHalfSecondsAndWrappedRotation() {
        GameConsole.run("mods");
        // The distance slider has 65 steps, so 10/65 lands on 10 blocks, and its two ends read
        // Disabled and Infinite.
        assertEquals("Active within: Disabled", label("slide Active within 0"));
        assertEquals("Active within: 10 blocks", label("slide Active within " + 10 / 65.0));
        assertEquals("Active within: Infinite", label("slide Active within 1"));
        GameConsole.run("click Equipment");
        // Opacity stops at 1%, not 0.
        assertEquals("Global skin opacity: 1%", label("slide Global skin opacity 0"));
        GameConsole.run("click Combat", "click Combat rules");
        // The delay moves in half seconds: 0.3021 already reaches the step after 36.0.
        assertEquals("Return delay: 36.0s", label("slide Return delay 0.3"));
        assertEquals("Return delay: 36.5s", label("slide Return delay 0.3021"));
        GameConsole.run("click Apply");
        assertEquals(36.5, GameConsole.savedConfig().get("combatCooldownSeconds").getAsDouble());

        // A 100-pixel drag turns the model 215 degrees, to -145; the release leaves a spin of 516
        // degrees a tick, and drawing one frame turns it on to 371, shown as 11.
        GameConsole.run("esc", "size 640 400", "mods");
        // 371 wraps to 11 within a full turn.
        assertEquals("Rotation: 11°", label("drag 540 250 100"));
    }

    /** Runs the command, then reads back the label of the widget it moved. */
    private static String label(String command) {
        String moved = GameConsole.run(command, "screen");
        // Slide commands name the widget between the six characters of "slide " and the last
        // space, which comes before the value.
        String name = command.startsWith("drag") ? "Rotation" : command.substring(6, command.lastIndexOf(' '));
        String line = widget(moved, name);
        // Skips the eight characters of widget and its opening quote, and stops at the closing
        // quote.
        return line.substring(8, line.indexOf('"', 8));
    }
}
