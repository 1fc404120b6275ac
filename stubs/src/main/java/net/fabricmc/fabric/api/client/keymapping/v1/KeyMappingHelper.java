// Stand-in for Fabric API's KeyMappingHelper: only what the mod and the stand-in game use.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.fabricmc.fabric.impl.client.keymapping.KeyMappingRegistryImpl;
import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        return KeyMappingRegistryImpl.registerKeyMapping(keyMapping);
    }
}
