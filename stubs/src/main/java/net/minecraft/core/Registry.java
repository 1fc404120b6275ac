// Stand-in for Minecraft's Registry: only what the mod and the stand-in game use.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return this.key;
    }

    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        Holder.Reference<T> reference = new Holder.Reference<>(key, value);
        // A duplicate key silently replaces the earlier entry here, unlike the game's registry,
        // which throws when a key is added twice.
        this.entries.put(key, reference);
        return reference;
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        Holder.Reference<T> reference = this.entries.get(key);
        if (reference == null) {
            throw new IllegalStateException("Missing element " + key);
        }
        return reference;
    }
}
