// Stand-in for Minecraft's MultiPlayerGameMode: only what the mod and the stand-in game use.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Fabric API's attack hook runs first; anything but PASS stops the attack. */
    public boolean attack(Player player, Entity target) {
        InteractionResult result = AttackEntityCallback.EVENT.invoker().interact(player, this.minecraft.level, InteractionHand.MAIN_HAND, target, null);
        return result == InteractionResult.PASS;
    }
}
