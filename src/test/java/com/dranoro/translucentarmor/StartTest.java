/*
 * Checks that the mod has started: its four key mappings appear in Key Binds under the mod's
 * heading, with only the toggle bound (to P), and the player's extracted render state implements
 * PreviewRenderStateAccess.
 */
package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void theLoaderStartsTheModWithItsKeyMappingsAndMixins() {
        String keyBinds = GameConsole.run("mods", "scroll 100 150 -3", "click Toggle mod", "screen");

        assertTrue(keyBinds.contains("screen \"Key Binds\""), keyBinds);
        // Positions and colours are cut out, so only the texts and their order are compared.
        assertTrue(keyBinds.replaceAll(" at \\d+,\\d+ colour \\w+", "").contains("""
                text "Skin Over Armor"
                text "Toggle Skin Over Armor"
                text "Open Settings"
                text "Toggle Totem Tint"
                text "Toggle No Shading"
                text "P"
                text "Not bound"
                text "Not bound"
                text "Not bound"
                """), keyBinds);

        GameConsole.run("world");
        Minecraft minecraft = Minecraft.getInstance();
        assertInstanceOf(PreviewRenderStateAccess.class, minecraft.getEntityRenderDispatcher().extractEntity(minecraft.player, 1.0F));
    }
}
