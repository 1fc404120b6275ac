package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class ConfigFileTest {
    @Test
    void anOldFileIsMergedWithDefaultsMigratedClampedAndRewritten() {
        GameConsole.start("""
                {"configVersion": 0, "enabled": false, "opacity": 0.4, "affectedByLight": false, "equipmentBrightness": 0.5,
                 "skinBrightness": 7, "activationDistance": 100, "someOtherModsKey": 3}
                """);
        String screen = GameConsole.run("mods", "click Equipment", "screen");
        assertTrue(screen.contains("widget \"Global skin opacity: 40%\""), screen);

        JsonObject saved = GameConsole.savedConfig();
        assertEquals(1, saved.get("configVersion").getAsInt());
        assertFalse(saved.get("enabled").getAsBoolean());
        assertEquals(0.4F, saved.get("skinOpacity").getAsFloat());
        assertEquals(-1.0F, saved.get("opacity").getAsFloat());
        assertTrue(saved.get("noShadingEnabled").getAsBoolean());
        assertTrue(saved.get("noShadingArmor").getAsBoolean());
        assertFalse(saved.has("affectedByLight"));
        assertEquals(0.5F, saved.get("helmetBrightness").getAsFloat());
        assertEquals(0.5F, saved.get("rightHandBrightness").getAsFloat());
        assertEquals(1.0F, saved.get("skinBrightness").getAsFloat());
        assertEquals(64.0F, saved.get("activationDistance").getAsFloat());
        assertFalse(saved.has("someOtherModsKey"));
        assertTrue(saved.get("splashTextEnabled").getAsBoolean());
    }
}
