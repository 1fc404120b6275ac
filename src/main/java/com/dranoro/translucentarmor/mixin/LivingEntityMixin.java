/*
 * Marks combat in CombatTracker each time animateHurt runs on the entity that is the local client
 * player. The hurt animations of other entities are ignored.
 */
package com.dranoro.translucentarmor.mixin;

import com.dranoro.translucentarmor.CombatTracker;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {
	/**
	 * Marks combat whenever the local player plays the hurt animation.
	 */
	@Inject(method = "animateHurt", at = @At("HEAD"))
	private void translucentarmor$markIncomingDamage(float yaw, CallbackInfo ci) {
		Minecraft client = Minecraft.getInstance();
		// Casting to Object lets the mixin's this be compared by reference with the client player.
		if ((Object) this == client.player) {
			CombatTracker.markCombat();
		}
	}
}
