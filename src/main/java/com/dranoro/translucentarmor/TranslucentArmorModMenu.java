/*
 * Registers with Mod Menu so that its configure button opens TranslucentArmorConfigScreen, built
 * through the screen's constructor reference.
 */
package com.dranoro.translucentarmor;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class TranslucentArmorModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return TranslucentArmorConfigScreen::new;
	}
}
