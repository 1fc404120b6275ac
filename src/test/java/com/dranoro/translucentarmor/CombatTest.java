/*
 * Checks combat mode through the running game and directly on CombatTracker. The game starts in
 * through-blocks mode with skin opacity 0.5, combat multiplier 0.5 and a 2.5-second cooldown. The
 * alpha of the body skin submit at order 1000001 therefore reads 0x80 outside combat and 0x40
 * during it. The methods run in a fixed order because they all share the tracker's combat
 * timestamp.
 */
package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** J10: combat mode. The tests share the tracker's clock, so they run in order. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CombatTest {
    @BeforeAll
    static void start() {
        // Through-blocks mode draws the skin with its opacity as alpha; combat scales the base opacity.
        GameConsole.start("{\"configVersion\":1,\"renderMode\":\"THROUGH_BLOCKS\",\"combatSettingsEnabled\":true,\"skinOpacity\":0.5,"
                + "\"combatOpacityMultiplier\":0.5,\"combatCooldownSeconds\":2.5}");
        GameConsole.run("size 854 480", "world", "equip chest diamond_chestplate");
    }

    private static String bodySkinColor(String out) {
        // The colour of the first submit at the body skin's order, 1000001.
        return Submits.field(Submits.at(out, 1_000_001).get(0), "color");
    }

    @Test
    @Order(1)
    void attackOrHurtGivesTheSkinTheCombatOpacityForTheCooldown() throws InterruptedException {
        // Before any combat, the Combat page shows no countdown.
        assertFalse(GameConsole.run("mods", "click Combat", "screen", "esc").contains("remaining"));
        assertEquals("80FFFFFF", bodySkinColor(GameConsole.run("render self")));
        assertEquals("40FFFFFF", bodySkinColor(GameConsole.run("attack", "render self")));
        // 2.6 seconds is just past the 2.5-second cooldown, so the opacity must be back to 0x80.
        Thread.sleep(2_600);
        assertEquals("80FFFFFF", bodySkinColor(GameConsole.run("render self")));
        assertEquals("40FFFFFF", bodySkinColor(GameConsole.run("hurt", "render self")));
    }

    @Test
    @Order(2)
    void turnOffHidesTheSkinAndTheCombatPageCountsDown() {
        // With turn-off, combat hides the skin instead of scaling it, so no skin submit is
        // printed.
        Submits.settings("click Combat", "click Turn off");
        assertEquals("[]", Submits.skin(GameConsole.run("attack", "render self")).toString());
        String screen = GameConsole.run("mods", "click Combat", "screen", "esc");
        // The countdown started by the attack in this method, so under 2.5 seconds remain: a
        // single digit from 0 to 2 and one decimal.
        assertTrue(screen.matches("(?s).*text \"Combat: [0-2]\\.\\ds remaining\".*"), screen);
    }

    @Test
    @Order(3)
    void trackerRules() throws InterruptedException {
        TranslucentArmorConfig config = TranslucentArmorConfig.defaults();
        config.combatSettingsEnabled = true;
        config.combatOpacityMultiplier = 0.3F;
        config.combatCooldownSeconds = 120.0F;
        // Marks combat now. With a 120-second cooldown, more than 119 seconds must remain.
        CombatTracker.markCombat();
        assertTrue(CombatTracker.secondsRemaining(config) > 119.0F);
        // A base opacity of 0.8 times a multiplier of 0.3 gives 0.24.
        assertEquals(0.8F * 0.3F, CombatTracker.combatSkinOpacity(0.8F, config));
        assertFalse(CombatTracker.temporarilyDisabled(config));
        // Turning off wins over the combat opacity.
        config.combatTurnOff = true;
        assertEquals(0.8F, CombatTracker.combatSkinOpacity(0.8F, config));
        assertTrue(CombatTracker.temporarilyDisabled(config));
        // Past the cooldown combat is over.
        config.combatTurnOff = false;
        // With a zero cooldown, waiting even 2 ms ends combat, the remaining time clamps to 0 and
        // the base opacity comes back unchanged.
        config.combatCooldownSeconds = 0.0F;
        Thread.sleep(2);
        assertFalse(CombatTracker.isActive(config));
        assertEquals(0.0F, CombatTracker.secondsRemaining(config));
        assertEquals(0.8F, CombatTracker.combatSkinOpacity(0.8F, config));
        // The preview flag holds combat on, but only with combat rules on.
        config.previewCombatActive = true;
        // The preview flag forces combat on despite the expired timer, but has no effect once
        // combat settings are off.
        assertTrue(CombatTracker.isActive(config));
        config.combatSettingsEnabled = false;
        assertFalse(CombatTracker.isActive(config));
    }
}
