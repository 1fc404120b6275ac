// Stand-in for Fabric API's key-mapping registry: only what the mod and the stand-in game use.
package net.fabricmc.fabric.impl.client.keymapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingRegistryImpl {
    private static final List<KeyMapping> MODDED = new ArrayList<>();

    private KeyMappingRegistryImpl() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        for (KeyMapping existing : MODDED) {
            if (existing == keyMapping || existing.getName().equals(keyMapping.getName())) {
                throw new IllegalArgumentException("Attempted to register a key mapping twice: " + keyMapping.getName());
            }
        }
        MODDED.add(keyMapping);
        return keyMapping;
    }

    /** The game's own key mappings followed by the mods' ones, as the options screen lists them. */
    public static KeyMapping[] process(KeyMapping[] keysAll) {
        List<KeyMapping> all = new ArrayList<>(Arrays.asList(keysAll));
        all.addAll(MODDED);
        return all.toArray(new KeyMapping[0]);
    }
}
