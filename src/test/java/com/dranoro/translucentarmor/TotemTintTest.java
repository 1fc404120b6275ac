package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** J14: skin, armor and cape take the colour for the totems held, at the tint strength. */
class TotemTintTest {
    @Test
    void skinArmorAndCapeTakeTheColourForZeroOneOrTwoTotems() {
        GameConsole.start("{\"configVersion\":1,\"totemTintEnabled\":true}");
        GameConsole.run("world", "equip chest diamond_chestplate");
        // The default colours blended at the default strength 0.75, worked by hand: e.g. one
        // totem's green 220 gives 255 + (220 - 255) * 0.75 = 228.75, so E5.
        String[][] cases = {{"hold off none", "FFFF7474"}, {"hold off totem_of_undying", "FFFFE569"},
                {"hold off totem_of_undying 2", "FF74FF96"}};
        for (String[] totems : cases) {
            String out = GameConsole.run(totems[0], "render self");
            for (String part : new String[] {"HumanoidModel[body,right_arm,left_arm]", "PlayerModel[body,jacket]",
                "PlayerCapeModel[cape]"}) {
                assertEquals(totems[1], Submits.field(Submits.with(out, part).get(0), "color"), out);
            }
        }
    }
}
