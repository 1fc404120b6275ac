// Stand-in for Minecraft's ClientLevel: only what the mod and the stand-in game use.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final RegistryAccess registryAccess = RegistryAccess.builtin();

    public RegistryAccess registryAccess() {
        return this.registryAccess;
    }
}
