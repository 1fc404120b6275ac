/*
 * Checks RenderAlphaContext.applyColor, which rewrites an ARGB colour by the pushed entry, against
 * colours worked by hand.
 */
package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranoro.translucentarmor.RenderAlphaContext.Atlas;
import com.dranoro.translucentarmor.RenderAlphaContext.Kind;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The colour rules every submit inside a context goes through. */
class RenderAlphaContextTest {
    /**
     * Fixes the ITEM atlas and sets the remaining flags false, so each test varies only kind,
     * alpha, tint, strength, brightness and glintOver.
     */
    private static void push(Kind kind, float alpha, int tint, float strength, float brightness, boolean glintOver) {
        RenderAlphaContext.push(kind, Atlas.ITEM, alpha, tint, strength, false, false, brightness, glintOver, false);
    }

    @AfterEach
    void clear() {
        // The context's state outlives a test, and every test ends with an entry still pushed.
        RenderAlphaContext.pop();
        RenderAlphaContext.endGlintPass();
    }

    @Test
    void zeroSourceAlphaReadsAsOpaqueOnlyUnderAnEntry() {
        assertEquals(0x00FF0000, RenderAlphaContext.applyColor(0x00FF0000));
        push(Kind.NONE, 0.5F, 0xFFFFFF, 0.0F, 1.0F, true);
        assertEquals(0x00FF0000, RenderAlphaContext.applyColor(0x00FF0000));
        RenderAlphaContext.pop();
        push(Kind.ARMOR, 0.5F, 0xFFFFFF, 0.0F, 1.0F, true);
        // Under ARMOR a zero source alpha counts as 255, so 0.5 gives 0x80.
        assertEquals(0x80FF0000, RenderAlphaContext.applyColor(0x00FF0000));
    }

    @Test
    void alphaScalesAndTheTintComesBeforeTheBrightness() {
        push(Kind.SKIN, 0.4F, 0xFFFFFF, 0.0F, 0.5F, true);
        // Alpha 255 * 0.4 = 102 = 0x66; at strength 0 the tint does nothing and brightness halves
        // each channel: 0xC8 = 200 to 100 = 0x64, 0x64 to 0x32, 0x32 to 0x19.
        assertEquals(0x66643219, RenderAlphaContext.applyColor(0xFFC86432));
        RenderAlphaContext.pop();
        // Tint first: 255 * 128 / 255 = 128, then * 0.75 = 96 (the other way round gives 95).
        push(Kind.ARMOR, 1.0F, 0x808080, 1.0F, 0.75F, true);
        assertEquals(0xFF606060, RenderAlphaContext.applyColor(0xFFFFFFFF));
    }

    @Test
    void theGlintPassKeepsTheColourAndTakesArmorAlphaOnlyBelowTheSkin() {
        RenderAlphaContext.beginGlintPass();
        push(Kind.ARMOR, 0.5F, 0x808080, 1.0F, 0.5F, false);
        // In the glint pass the tint and brightness leave 0x123456 alone; only the alpha changes,
        // to 0x80 here and to 0xFF with glintOver true.
        assertEquals(0x80123456, RenderAlphaContext.applyColor(0x00123456));
        RenderAlphaContext.pop();
        push(Kind.ARMOR, 0.5F, 0x808080, 1.0F, 0.5F, true);
        assertEquals(0xFF123456, RenderAlphaContext.applyColor(0x00123456));
    }
}
