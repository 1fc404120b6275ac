/*
 * Calls validate directly on config objects to check migration, clamping and defaults for unset
 * flags. The cases show how legacy fields carry over into the newer ones, how out-of-range numbers
 * land at a bound, and how null flags follow the chosen targets.
 */
package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConfigValidateTest {
    @Test
    void legacyValuesMigrateOnlyWithinTheirRanges() {
        TranslucentArmorConfig config = new TranslucentArmorConfig();
        // Opacity 1.5 is out of range, so it is left as it is and is not copied: skin opacity
        // keeps its default of 1.0.
        config.opacity = 1.5F;
        // Legacy affectedByLight set to true leaves no-shading off.
        config.affectedByLight = true;
        config.equipmentBrightness = 0.1F;
        // A per-hand value that is already set survives migration, while the helmet brightness
        // ends at 0.25 rather than the legacy 0.1.
        config.leftHandBrightness = 0.6F;
        config.validate();

        assertEquals(1.0F, config.skinOpacity);
        assertEquals(1.5F, config.opacity);
        assertFalse(config.noShadingEnabled());
        assertEquals(0.25F, config.helmetBrightness);
        assertEquals(0.6F, config.leftHandBrightness);
    }

    @Test
    void distanceCombatAndColourValuesAreClampedIntoTheirRanges() {
        // Pairs of input and expected output. NaN and negative values become -1, 0 stays 0, 0.5
        // rises to 1, and 100 is capped at 64.
        float[][] distances = {{Float.NaN, -1.0F}, {-5.0F, -1.0F}, {0.0F, 0.0F}, {0.5F, 1.0F}, {100.0F, 64.0F}};
        for (float[] distance : distances) {
            TranslucentArmorConfig config = new TranslucentArmorConfig();
            config.activationDistance = distance[0];
            config.validate();
            assertEquals(distance[1], config.activationDistance, "distance " + distance[0]);
        }
        TranslucentArmorConfig config = new TranslucentArmorConfig();
        config.combatOpacityMultiplier = 0.0F;
        config.combatCooldownSeconds = 500.0F;
        config.oneTotemRed = 300;
        config.helmetSkinOpacity = -2.0F;
        config.validate();
        // The multiplier has a floor of 0.01, and the cooldown has a ceiling of 120 seconds.
        assertEquals(0.01F, config.combatOpacityMultiplier);
        assertEquals(120.0F, config.combatCooldownSeconds);
        // A red channel of 300 is clamped to 255, giving FF in the one-totem colour.
        assertEquals(0xFFDC37, config.totemColor(1));
        assertEquals(0.0F, config.helmetSkinOpacity);
    }

    @Test
    void unsetBooleansFollowTheirTargetsAndCombatOnlyTintNeedsCombatRules() {
        TranslucentArmorConfig config = new TranslucentArmorConfig();
        // Targets set while the boolean flags are null: the flags follow the targets.
        config.noShadingTarget = TranslucentArmorConfig.NoShadingTarget.PLAYER;
        config.totemTintTarget = TranslucentArmorConfig.TotemTintTarget.ARMOR;
        config.totemTintCombatOnly = true;
        config.validate();

        assertTrue(config.noShadingEnabled());
        assertTrue(config.noShadingPlayer());
        assertFalse(config.noShadingArmor());
        assertFalse(config.totemTintPlayer());
        assertTrue(config.totemTintArmor());
        // Combat-only tint is turned off because combat settings are not enabled.
        assertFalse(config.totemTintCombatOnly);

        TranslucentArmorConfig defaults = TranslucentArmorConfig.defaults();
        // Defaults keep no-shading off but have both targets on.
        assertFalse(defaults.noShadingEnabled());
        assertTrue(defaults.noShadingPlayer() && defaults.noShadingArmor());
    }
}
