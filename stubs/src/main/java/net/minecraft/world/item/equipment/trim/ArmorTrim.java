// Stand-in for Minecraft's ArmorTrim: only what the mod and the stand-in game use.
package net.minecraft.world.item.equipment.trim;

import net.minecraft.core.Holder;

public record ArmorTrim(Holder<TrimMaterial> material, Holder<TrimPattern> pattern) {
}
