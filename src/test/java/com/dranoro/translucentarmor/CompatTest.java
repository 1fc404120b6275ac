/*
 * Checks compatibility with the shader mod and the model mod. The first test renders under many
 * setting combinations so that many of this mod's pipelines get created. It then requires each of
 * them to be mapped to the shader mod's translucent entity program when its name contains
 * "_translucent", and to the plain entity program otherwise, with exactly one assignment per
 * pipeline. The second test requires the model mod's pending biped pose field to be staged for
 * every skin submit and then put back to what it held before.
 */
package com.dranoro.translucentarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.player.PlayerModel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import traben.entity_model_features.models.animation.state.EMFSubmitData;

/** J17 and J18: the shader mod's programs and the model mod's staged pose. */
class CompatTest {
    @BeforeAll
    static void start() {
        // Runs once for the class and gives every armor slot plus a held item, so that armor, skin
        // and item pipelines all come into use.
        GameConsole.run("size 854 480", "world", "equip head diamond_helmet", "equip chest diamond_chestplate",
                "equip legs diamond_leggings", "hold main leather_chestplate");
    }

    private static String program(String pipeline) {
        // The same naming rule the assertions expect the mod to follow when it picks a program.
        return pipeline.contains("_translucent") ? "ENTITIES_TRANSLUCENT" : "ENTITIES";
    }

    @Test
    void eachOfTheModsPipelinesGetsItsEntityProgramOnce() {
        StringBuilder out = new StringBuilder(GameConsole.run("render self", "render other"));
        Submits.settings("click Mode", "click Equipment", "slide Global skin opacity 0.5",
                "slide Global armor opacity 0.5", "slide Right item opacity 0.5", "click Items");
        // Renders the player itself and another player, before and after the settings change, and
        // again with an elytra equipped.
        out.append(GameConsole.run("render self", "render self", "equip chest elytra", "render other"));
        List<String> mine = Submits.with(out.toString(), " pipeline=translucentarmor:");
        assertFalse(mine.isEmpty());
        mine.forEach(line -> assertEquals(program(Submits.field(line, "pipeline")), Submits.field(line, "iris"), line));
        // The held items' pipelines too, which the item submits do not print.
        IrisApi iris = IrisApi.getInstance();
        iris.getPrograms().forEach((pipeline, program) ->
                assertEquals(program(pipeline.getLocation().toString()), program.name()));
        // One assignment per pipeline, so no pipeline was assigned twice.
        assertEquals(iris.getPrograms().size(), iris.getAssignmentCount());
    }

    @Test
    void theParentPoseIsStagedForEachSkinSubmitAndTheEarlierValueRestored() {
        EMFSubmitData.AWAITING_bipedPose = null;
        String out = GameConsole.run("render self");
        assertFalse(Submits.skin(out).isEmpty());
        // Every skin submit must carry the staged-pose marker, and only skin submits may carry it.
        assertEquals(Submits.skin(out), Submits.with(out, " pose=staged"));
        assertNull(EMFSubmitData.AWAITING_bipedPose);
        LayerDefinition layer = LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, false), 64, 64);
        // Puts a real pose into the field before rendering, to check that rendering restores this
        // exact object instead of clearing it.
        EmfCompat.pushBipedPose(new PlayerModel(layer.bakeRoot(), false));
        Object earlier = EMFSubmitData.AWAITING_bipedPose;
        GameConsole.run("render self");
        assertSame(earlier, EMFSubmitData.AWAITING_bipedPose);
        // Cleared so later tests in this JVM start from an empty field.
        EMFSubmitData.AWAITING_bipedPose = null;
    }
}
