/*
 * Writes a settings file containing legacy, out-of-range and unknown keys, starts the game with
 * it, then reads back the file the game saved. The checks cover migration, clamping, filling in
 * defaults and dropping unknown keys. Because GameConsole.start refuses a second start, this test
 * only works when it is the first in its JVM to start the game.
 */
package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class ConfigFileTest {
    @Test
    void anOldFileIsMergedWithDefaultsMigratedClampedAndRewritten() {
        // A current-version file with every key but the flags that start as null (noShadingEnabled,
        // totemTintPlayer…), holding legacy, out-of-range and unknown values.
        JsonObject file = new Gson().toJsonTree(new TranslucentArmorConfig()).getAsJsonObject();
        file.addProperty("enabled", false);
        // The legacy opacity key, 0.4, must become the global skin opacity shown as 40% on the
        // screen.
        file.addProperty("opacity", 0.4);
        file.addProperty("affectedByLight", false);
        file.addProperty("equipmentBrightness", 0.5);
        file.addProperty("skinBrightness", 7);
        file.addProperty("activationDistance", 100);
        file.addProperty("someOtherModsKey", 3);
        GameConsole.start(file.toString());
        String screen = GameConsole.run("mods", "click Equipment", "screen");
        assertTrue(screen.contains("widget \"Global skin opacity: 40%\""), screen);

        JsonObject saved = GameConsole.savedConfig();
        assertEquals(1, saved.get("configVersion").getAsInt());
        assertFalse(saved.get("enabled").getAsBoolean());
        assertEquals(0.4F, saved.get("skinOpacity").getAsFloat());
        // After migration the legacy opacity is saved as -1.
        assertEquals(-1.0F, saved.get("opacity").getAsFloat());
        // The flags missing from the file are saved as true.
        assertTrue(saved.get("noShadingEnabled").getAsBoolean());
        assertTrue(saved.get("noShadingArmor").getAsBoolean());
        assertTrue(saved.get("totemTintPlayer").getAsBoolean());
        assertFalse(saved.has("affectedByLight"));
        // The single legacy equipment brightness of 0.5 is copied into the per-slot values,
        // including the helmet and the right hand.
        assertEquals(0.5F, saved.get("helmetBrightness").getAsFloat());
        assertEquals(0.5F, saved.get("rightHandBrightness").getAsFloat());
        // Out-of-range values are clamped: skin brightness 7 becomes 1.0, and distance 100 becomes
        // 64.
        assertEquals(1.0F, saved.get("skinBrightness").getAsFloat());
        assertEquals(64.0F, saved.get("activationDistance").getAsFloat());
        // Keys the config does not know are not written back.
        assertFalse(saved.has("someOtherModsKey"));
        assertTrue(saved.get("splashTextEnabled").getAsBoolean());
    }
}
