/*
 * Starts its own game with no-shading switched on in the settings file, then checks the pipeline
 * type printed for the cape and elytra submits. By default each is drawn over the skin, with
 * nothing at order 1000007. Clicking its toggle in the Equipment page moves it below the skin, and
 * exactly one submit then appears at order 1000007.
 */
package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J15: cape and elytra above or below the skin, and flat light on the cape. */
class CapeElytraTest {
    /**
     * The printed pipeline-type prefix shared by the cape and elytra layers.
     */
    private static final String LAYER = "type=robins_skin_over_armor_equipment_skin_layer_";

    @BeforeAll
    static void start() {
        // This must run before any other GameConsole call in the JVM, because start throws once
        // the game is up.
        GameConsole.start("{\"configVersion\":1,\"noShadingEnabled\":true}");
        GameConsole.run("size 854 480");
    }

    /**
     * The first submit line naming the given model. It fails if there is none.
     */
    private static String line(String out, String model) {
        return Submits.with(out, model).get(0);
    }

    @Test
    void capeAboveOrBelowTheSkinWithFlatLight() {
        String out = GameConsole.run("world", "equip chest diamond_chestplate", "render self");
        // With no-shading on, the cape over the skin uses the flat variant of the over-skin
        // pipeline, and its light is the full-bright value.
        assertTrue(line(out, "PlayerCapeModel[cape]").contains(LAYER + "entity_solid_over_skin_flat_"), out);
        assertTrue(line(out, "PlayerCapeModel[cape]").contains(" light=15728880 "), out);
        assertEquals(List.of(), Submits.at(out, 1_000_007));
        Submits.settings("click Equipment", "click Cape");
        out = GameConsole.run("render self");
        // After the toggle the type loses "over_skin" but stays flat.
        assertTrue(line(out, "PlayerCapeModel[cape]").contains(LAYER + "entity_solid_flat_"), out);
        assertEquals(1, Submits.at(out, 1_000_007).size());
    }

    @Test
    void elytraAboveOrBelowTheSkin() {
        String out = GameConsole.run("world", "equip chest elytra", "render self");
        // The elytra pipeline has no "flat" here because the no-shading armor target is not on in
        // this file's settings.
        assertTrue(line(out, "ElytraModel[").contains(LAYER + "armor_cutout_no_cull_over_skin_"), out);
        assertEquals(List.of(), Submits.at(out, 1_000_007));
        Submits.settings("click Equipment", "click Elytra");
        out = GameConsole.run("render self");
        assertTrue(line(out, "ElytraModel[").contains(LAYER + "armor_cutout_no_cull_flat_"), out);
        assertEquals(1, Submits.at(out, 1_000_007).size());
    }
}
