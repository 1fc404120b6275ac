/*
 * Client entry point that sets up Iris compatibility, registers four key mappings under one custom
 * category and hooks two Fabric events. At the end of each client tick, queued presses toggle
 * config flags and save them, or open the config screen. Attacks by the local player mark combat
 * for the combat-only totem tint. The static key fields are filled only by `onInitializeClient`
 * and are exposed through getters.
 */
package com.dranoro.translucentarmor;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;
import org.lwjgl.glfw.GLFW;

public final class TranslucentArmorClient implements ClientModInitializer {
    /**
     * Registered during static initialisation, before the mappings below that reference it.
     */
    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(
            "translucentarmor", "main"));

    private static KeyMapping toggleModKey;
    private static KeyMapping openConfigKey;
    private static KeyMapping toggleTotemTintKey;
    private static KeyMapping toggleNoShadingKey;

    @Override
    public void onInitializeClient() {
        // Called before any key or event registration.
        IrisCompat.initialize();
        toggleModKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.translucentarmor.toggle",
                GLFW.GLFW_KEY_P,
                CATEGORY));
        // This mapping and the two after it start unbound (`InputConstants.UNKNOWN`); only the mod
        // toggle has a default key, P.
        openConfigKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.translucentarmor.open_config",
                InputConstants.UNKNOWN.getValue(),
                CATEGORY));
        toggleTotemTintKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.translucentarmor.toggle_totem_tint",
                InputConstants.UNKNOWN.getValue(),
                CATEGORY));
        toggleNoShadingKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.translucentarmor.toggle_no_shading",
                InputConstants.UNKNOWN.getValue(),
                CATEGORY));
        ClientTickEvents.END_CLIENT_TICK.register(TranslucentArmorClient::onEndTick);
        // Only attacks made by the client's own player mark combat. Returning `PASS` lets the
        // attack continue to other handlers and normal processing.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            Minecraft client = Minecraft.getInstance();
            if (player == client.player) {
                CombatTracker.markCombat();
            }
            return InteractionResult.PASS;
        });
    }

    private static void onEndTick(Minecraft client) {
        // Each loop drains every queued press, so two presses in one tick toggle twice, saving and
        // showing the message each time.
        while (toggleModKey.consumeClick()) {
            TranslucentArmorConfig config = TranslucentArmorConfigManager.get();
            config.enabled = !config.enabled;
            TranslucentArmorConfigManager.save();
            actionBar(client, "Robin's Skin Over Armor: " + (config.enabled ? "ON" : "OFF"));
        }

        while (openConfigKey.consumeClick()) {
            // The config screen opens only when no other screen is showing, and is given a null
            // parent.
            if (client.gui.screen() == null) {
                client.gui.setScreen(new TranslucentArmorConfigScreen(null));
            }
        }

        while (toggleTotemTintKey.consumeClick()) {
            TranslucentArmorConfig config = TranslucentArmorConfigManager.get();
            config.totemTintEnabled = !config.totemTintEnabled;
            TranslucentArmorConfigManager.save();
            actionBar(client, "Totem Tint: " + (config.totemTintEnabled ? "ON" : "OFF"));
        }

        while (toggleNoShadingKey.consumeClick()) {
            TranslucentArmorConfig config = TranslucentArmorConfigManager.get();
            config.noShadingEnabled = !config.noShadingEnabled();
            TranslucentArmorConfigManager.save();
            actionBar(client, "No Shading: " + (config.noShadingEnabled() ? "ON" : "OFF"));
        }
    }

    private static void actionBar(Minecraft client, String message) {
        // Without a player there is nowhere to show the message, so the toggle still happens
        // silently.
        if (client.player != null) {
            client.player.sendOverlayMessage(Component.literal(message));
        }
    }

    /**
     * These getters return null until `onInitializeClient` has run.
     */
    public static KeyMapping toggleModKey() {
        return toggleModKey;
    }

    public static KeyMapping openConfigKey() {
        return openConfigKey;
    }

    public static KeyMapping toggleTotemTintKey() {
        return toggleTotemTintKey;
    }

    public static KeyMapping toggleNoShadingKey() {
        return toggleNoShadingKey;
    }
}
