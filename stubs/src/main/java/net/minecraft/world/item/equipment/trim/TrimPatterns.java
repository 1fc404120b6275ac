// Stand-in for Minecraft's TrimPatterns: only what the mod and the stand-in game use.
package net.minecraft.world.item.equipment.trim;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class TrimPatterns {
    public static final ResourceKey<TrimPattern> SILENCE = ResourceKey.create(Registries.TRIM_PATTERN, Identifier.withDefaultNamespace("silence"));

    private TrimPatterns() {
    }

    public static void bootstrap(Registry<TrimPattern> registry) {
        registry.register(SILENCE, new TrimPattern(Identifier.withDefaultNamespace("silence"), false));
    }
}
