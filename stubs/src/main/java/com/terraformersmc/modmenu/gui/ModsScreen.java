// Stand-in for Mod Menu's mods list screen: only what the mod and the stand-in game use.
package com.terraformersmc.modmenu.gui;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.Map;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModsScreen extends Screen {
    public ModsScreen() {
        super(Component.literal("Mods"));
    }

    /** The configure button of a mod: its modmenu entrypoint builds the settings screen with this list as parent. */
    public boolean configure(String modId) {
        Map<String, ModMenuApi> apis = FabricLoaderImpl.INSTANCE.getEntrypointsByMod("modmenu", ModMenuApi.class);
        ModMenuApi api = apis.get(modId);
        Screen screen = api == null ? null : api.getModConfigScreenFactory().create(this);
        if (screen == null) {
            return false;
        }
        this.minecraft.gui.setScreen(screen);
        return true;
    }
}
