// Stand-in for Minecraft's TrimMaterials: only what the mod and the stand-in game use.
package net.minecraft.world.item.equipment.trim;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class TrimMaterials {
    public static final ResourceKey<TrimMaterial> DIAMOND = ResourceKey.create(Registries.TRIM_MATERIAL, Identifier.withDefaultNamespace("diamond"));

    private TrimMaterials() {
    }

    public static void bootstrap(Registry<TrimMaterial> registry) {
        registry.register(DIAMOND, new TrimMaterial("diamond"));
    }
}
