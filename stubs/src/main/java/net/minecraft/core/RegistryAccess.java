// Stand-in for Minecraft's RegistryAccess: only what the mod and the stand-in game use.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.equipment.trim.TrimMaterial;
import net.minecraft.world.item.equipment.trim.TrimMaterials;
import net.minecraft.world.item.equipment.trim.TrimPattern;
import net.minecraft.world.item.equipment.trim.TrimPatterns;

/**
 * Holds only the trim material and trim pattern registries, so lookupOrThrow throws for every
 * other key; the game's registry access carries many more.
 */
public final class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    private RegistryAccess() {
    }

    /** The registries a world loads from the game's built-in data: here, the trim ones. */
    public static RegistryAccess builtin() {
        RegistryAccess access = new RegistryAccess();
        Registry<TrimMaterial> materials = new Registry<>(Registries.TRIM_MATERIAL);
        TrimMaterials.bootstrap(materials);
        access.registries.put(materials.key(), materials);
        Registry<TrimPattern> patterns = new Registry<>(Registries.TRIM_PATTERN);
        TrimPatterns.bootstrap(patterns);
        access.registries.put(patterns.key(), patterns);
        return access;
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = this.registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return (Registry<E>) registry;
    }
}
