/*
 * Drives the running game through GameConsole commands and settings clicks, then checks the
 * printed submit lines for armor models. Each test starts from a world with a diamond chestplate
 * equipped. It checks that armor opacity, brightness and flat light show up in the colour and
 * light fields, and that a second armor pass at order 1000010 appears only when the through-armor
 * settings ask for it. It also checks that an elytra or an invisible player yields no armor.
 */
package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J12: armor opacity, brightness and light, and the armor drawn again over the skin. */
class ArmorRenderTest {
    /**
     * The printed model description of a chestplate, used to pick chest submits out of the output.
     */
    private static final String CHEST = "HumanoidModel[body,right_arm,left_arm]";
    /**
     * The pipeline type printed for the armor pass drawn over the skin; the trailing space stops
     * it matching longer type names.
     */
    private static final String OVER_SKIN = "type=davids_skin_over_armor_armor_translucent_plain_front_over_skin_lit ";

    @BeforeEach
    void start() {
        // Runs before every test, so each test re-equips the chestplate on top of whatever earlier
        // tests left.
        GameConsole.run("size 854 480", "world", "equip chest diamond_chestplate");
    }

    @Test
    void opacityBrightnessAndFlatLightReachArmorAndTrims() {
        // Resetting first makes the result independent of test order.
        Submits.settings("click Reset", "click No shading", "click Equipment", "slide Global armor opacity 0.5",
                "slide Global armor brightness 0.33334");
        // Of the chest submits, the first one is taken as the armor draw.
        String armor = Submits.with(GameConsole.run("render self"), CHEST).get(0);
        assertTrue(armor.contains("type=davids_skin_over_armor_armor_translucent_"), armor);
        // Opacity 0.5 gives alpha 0x80 (0.5 × 255 rounded). The brightness slider at 0.33334
        // yields RGB 80 in each channel. No shading forces the full-bright light value 15728880.
        assertTrue(armor.contains("color=80808080 light=15728880 "), armor);
        // The preview's netherite set carries trims.
        List<String> trims = Submits.with(GameConsole.run("mods", "click Set", "screen", "esc"), "sprite=minecraft:trims/");
        // One trim submit for each of the four armor pieces in the preview set.
        assertEquals(4, trims.size());
        trims.forEach(trim -> assertTrue(trim.contains("type=davids_skin_over_armor_armor_translucent_")
                && trim.contains("color=80808080"), trim));
    }

    @Test
    void throughArmorModeDrawsTheArmorAgainOverTheSkinPerSlot() {
        Submits.settings("click Reset", "click Equipment", "slide Global skin opacity 0.5959596");
        String out = GameConsole.run("render self");
        assertEquals(2, Submits.skin(out).size());
        // Order 1000010 is where the over-skin armor pass is submitted. Exactly one is expected,
        // because only the chestplate is worn.
        List<String> passes = Submits.at(out, 1_000_010);
        assertEquals(1, passes.size(), out);
        assertTrue(passes.get(0).contains(CHEST + " " + OVER_SKIN) && passes.get(0).contains("color=66FFFFFF"), out);
        // Its layer is biased in front of the skin.
        String[] texture = Submits.field(passes.get(0), "texture").split(":", 2);
        // A constant depth bias of 2,000,000 is what pushes this layer in front of the skin.
        assertEquals(2_000_000f, ArmorLayerFactory.getOverSkin(Identifier.fromNamespaceAndPath(texture[0], texture[1]), true, false, false)
                .pipeline().getDepthStencilState().depthBiasConstant());
        // The preview's mixed set has dyed leather boots, which keep their dye over the skin.
        List<String> boots = Submits.with(GameConsole.run("mods", "click Set", "click Set", "screen", "esc"), "order=1000010 ", "leather.png");
        // The alpha stays 0x66 as for the chestplate, while the RGB keeps the boots' dye, 7A4A28,
        // instead of turning white.
        assertTrue(boots.size() == 1 && boots.get(0).contains("color=667A4A28"), boots.toString());
        Submits.settings("click Reset");
        // With default settings a newly added helmet gives no over-skin pass.
        assertEquals(List.of(), Submits.at(GameConsole.run("equip head diamond_helmet", "render self"), 1_000_010));
        // Setting only the helmet's skin opacity to 0 brings back a single pass, for the head, at
        // full alpha FF.
        Submits.settings("click Equipment", "slide Helmet skin opacity 0");
        passes = Submits.at(GameConsole.run("render self"), 1_000_010);
        assertEquals(1, passes.size());
        assertTrue(passes.get(0).contains("HumanoidModel[head,hat] " + OVER_SKIN), passes.get(0));
        assertTrue(passes.get(0).contains("color=FFFFFFFF"));
        Submits.settings("click Mode");
        // Switching the mode removes the over-skin pass entirely.
        assertEquals(List.of(), Submits.at(GameConsole.run("render self"), 1_000_010));
    }

    @Test
    void noArmorForAnElytraOrAnInvisiblePlayer() {
        // Adding leggings makes two submits match the chest model description; the test expects
        // exactly two.
        Submits.settings("click Reset", "click Equipment", "slide Global skin opacity 0.5");
        GameConsole.run("equip legs diamond_leggings");
        assertEquals(2, Submits.with(GameConsole.run("render self"), CHEST).size());
        // An elytra in the chest slot removes every chest armor submit.
        assertEquals(List.of(), Submits.with(GameConsole.run("equip chest elytra", "render self"), CHEST));
        GameConsole.run("equip chest diamond_chestplate");
        Minecraft.getInstance().player.setInvisible(true);
        // An invisible player yields no HumanoidModel submit at all, not even for the leggings.
        assertEquals(List.of(), Submits.with(GameConsole.run("render self"), "HumanoidModel["));
    }
}
