/*
 * Gives the title screen about a one-in-a-hundred chance of replacing the chosen splash with a
 * fixed yellow line, but only while the config's splashTextEnabled flag is set.
 */
package com.dranoro.translucentarmor.mixin;

import com.dranoro.translucentarmor.TranslucentArmorConfigManager;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.client.resources.SplashManager;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SplashManager.class)
public abstract class SplashTextResourceSupplierMixin {
	/** Yellow title-screen splash text. */
	private static final SplashRenderer DRANORO_SPLASH = new SplashRenderer(
		Component.literal("ig @sample_handle").withColor(0xFFFF00)
	);

	@Inject(method = "getSplash", at = @At("RETURN"), cancellable = true)
	private void davids$rareDranoroSplash(CallbackInfoReturnable<SplashRenderer> cir) {
		// The hook runs at RETURN, so vanilla picks its splash first and this only replaces it.
		// nextInt(100) gives 0..99, so only 0 hits. The flag is read on every call.
		if (TranslucentArmorConfigManager.get().splashTextEnabled
			&& ThreadLocalRandom.current().nextInt(100) == 0) {
			cir.setReturnValue(DRANORO_SPLASH);
		}
	}
}
