/*
 * Picks 20000 title splashes and counts the mod's yellow ones, expecting about one in a hundred,
 * then none with the setting off.
 */
package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** J16: the mod's yellow title splash. */
class SplashTest {
    @Test
    void aboutOnePickInAHundredWhenOnAndNeverWhenOff() {
        Matcher yellow = Pattern.compile("colour ffff00 x(\\d+)").matcher(GameConsole.run("splash 20000"));
        // Expected 200 with a standard deviation of 14.
        assertTrue(yellow.find());
        int count = Integer.parseInt(yellow.group(1));
        // The bounds lie over five standard deviations from 200, so chance alone should almost
        // never fail the test.
        assertTrue(count > 120 && count < 290, "yellow splashes: " + count);
        Submits.settings("click Misc", "click Title splash");
        assertFalse(GameConsole.run("splash 20000").contains("colour ffff00"));
    }
}
