// Stand-in for Mod Menu's ConfigScreenFactory: only what the mod and the stand-in game use.
package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

@FunctionalInterface
public interface ConfigScreenFactory<S extends Screen> {
    S create(Screen parent);
}
