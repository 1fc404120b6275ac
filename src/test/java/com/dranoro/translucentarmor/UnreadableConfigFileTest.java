/*
 * A config file that fails to parse gives the default settings, with Enabled on although the file
 * says false, and the file is left unchanged.
 */
package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UnreadableConfigFileTest {
    @Test
    void anUnreadableFileGivesDefaultsAndIsLeftAlone() {
        String broken = "{\"enabled\": false, \"skinOpacity\": 0.5";
        GameConsole.start(broken);

        String screen = GameConsole.run("mods", "screen");
        assertTrue(screen.contains("widget \"Enabled: ON\""), screen);
        assertEquals(broken, GameConsole.configFile());
    }
}
