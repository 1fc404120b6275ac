/*
 * Renders the local player through the console and checks the skin submits drawn over armor, found
 * by their order numbers. It covers the four covered parts with their colour, light and overlay;
 * the gates that stop drawing (mod off, distance, invisibility, spectator); which entities are
 * targets; the full-set rule; and the depth prepass that through-blocks mode adds, except in an
 * online world. Each test first clicks Reset, so it starts from default settings.
 */
package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J11: the covered skin drawn over the armor, and the gates in front of it. */
class SkinRenderTest {
    private static final String[] FULL_SET = {"world", "equip head diamond_helmet", "equip chest diamond_chestplate",
            "equip legs diamond_leggings", "equip feet diamond_boots"};

    @BeforeAll
    static void start() {
        GameConsole.run("size 854 480");
    }

    /**
     * Runs the setup commands, then returns what rendering the local player prints.
     */
    private static String render(String... commands) {
        GameConsole.run(commands);
        return GameConsole.run("render self");
    }

    @Test
    void coveredPartsAtTheirOrdersWithBrightnessDamageTintAndFlatLight() {
        // 60% brightness: 0.25 + 0.4666667 * 0.75.
        Submits.settings("click Reset", "click No shading", "click Equipment",
                "slide Global skin brightness 0.4666667");
        String out = render(FULL_SET);
        String hurt = GameConsole.run("hurt", "render self");
        String[] parts = {"right_leg,right_pants,left_leg,left_pants", "body,jacket",
            "right_arm,right_sleeve,left_arm,left_sleeve", "head,hat"};
        // Legs, body, arms and head, matching the part lists above.
        int[] orders = {1_000_000, 1_000_001, 1_000_002, 1_000_005};
        assertEquals(4, Submits.skin(hurt).size(), hurt);
        for (int i = 0; i < 4; i++) {
            String part = Submits.at(out, orders[i]).get(0);
            assertTrue(part.contains("PlayerModel[" + parts[i] + "]"), out);
            // 0.6 * 255 = 153 = 0x99 on each channel, at full alpha.
            assertTrue(part.contains("color=FF999999 light=15728880 overlay=655360"), out);
            // The damage tint: the hurt overlay.
            assertTrue(Submits.at(hurt, orders[i]).get(0).contains("color=FF999999 light=15728880 overlay=196608"), hurt);
        }
        // With Damage tint off, a hurt player keeps the unhurt overlay; the body order is checked.
        Submits.settings("click Combat", "click Damage tint");
        assertTrue(Submits.at(GameConsole.run("hurt", "render self"), 1_000_001).get(0).contains("overlay=655360"));
    }

    @Test
    void nothingWhenOffOutOfRangeInvisibleOrSpectator() {
        // 8 blocks: the slider's eighth of 65 steps.
        Submits.settings("click Reset", "slide Active within 0.1230769");
        render(FULL_SET);
        // Exactly 8 blocks still draws and 8.1 does not, so the bound is inclusive.
        assertEquals(4, Submits.skin(GameConsole.run("render self 8")).size());
        assertEquals(List.of(), Submits.skin(GameConsole.run("render self 8.1")));
        Submits.settings("click Enabled");
        assertEquals(List.of(), Submits.skin(GameConsole.run("render self 1")));
        Submits.settings("click Reset");
        LocalPlayer player = Minecraft.getInstance().player;
        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        // Spectator mode is checked on the render state the dispatcher extracts, by calling
        // shouldApplyBase directly.
        assertTrue(TranslucentSkinFeature.shouldApplyBase((AvatarRenderState) dispatcher.extractEntity(player, 1.0F)));
        player.setSpectator(true);
        assertFalse(TranslucentSkinFeature.shouldApplyBase((AvatarRenderState) dispatcher.extractEntity(player, 1.0F)));
        // Spectator goes back off before invisibility, so each gate is seen on its own.
        player.setSpectator(false);
        player.setInvisible(true);
        assertEquals(List.of(), Submits.skin(GameConsole.run("render self")));
    }

    @Test
    void targetsGoByEntityId() {
        // From defaults, one click on Targets draws only the local player, a second only the other
        // entity, and a third both.
        Submits.settings("click Reset", "click Targets");
        render(FULL_SET);
        assertEquals(4, Submits.skin(GameConsole.run("render self")).size());
        assertEquals(List.of(), Submits.skin(GameConsole.run("render other")));
        Submits.settings("click Targets");
        assertEquals(List.of(), Submits.skin(GameConsole.run("render self")));
        assertEquals(4, Submits.skin(GameConsole.run("render other")).size());
        Submits.settings("click Targets");
        assertEquals(4, Submits.skin(GameConsole.run("render self")).size());
        assertEquals(4, Submits.skin(GameConsole.run("render other")).size());
    }

    @Test
    void fullSetRequiredCountsAnElytraAsChest() {
        Submits.settings("click Reset", "click Require full set");
        render("world", "equip head diamond_helmet", "equip chest diamond_chestplate", "equip legs diamond_leggings");
        assertEquals(List.of(), Submits.skin(GameConsole.run("render self")));
        // Adding boots completes the set.
        assertEquals(4, Submits.skin(render("equip feet diamond_boots")).size());
        String out = render("equip chest elytra");
        // An elytra in the chest slot still counts toward the full set, but the arm order
        // 1_000_002 drops out, leaving three.
        assertEquals(List.of(), Submits.at(out, 1_000_002));
        assertEquals(3, Submits.skin(out).size(), out);
    }

    @Test
    void throughBlocksAddsTheDepthPrepassAndOnlineTheScreenForcesThroughArmor() {
        Submits.settings("click Reset");
        // The default mode adds no prepass at order 999_960; one Mode click switches to drawing
        // through blocks.
        assertEquals(List.of(), Submits.at(render(FULL_SET), 999_960));
        Submits.settings("click Mode");
        String prepass = Submits.at(GameConsole.run("render self"), 999_960).get(0);
        assertTrue(prepass.contains("PlayerModel[head,hat,body,jacket,"), prepass);
        GameConsole.run("world remote", "equip head diamond_helmet");
        String screen = GameConsole.run("mods", "screen");
        // In an online world the mode button shows the through-armor-only label and is inactive.
        assertTrue(screen.matches("(?s).*widget \"Mode: Through armor only \\(online\\)\" at [^\n]* active=false.*"), screen);
        GameConsole.run("click Done");
        // Online, no prepass is drawn even though Mode was set to through blocks above.
        assertEquals(List.of(), Submits.at(GameConsole.run("render self"), 999_960));
    }
}
