// Stand-in for Mod Menu's ModMenuApi: only what the mod and the stand-in game use.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
