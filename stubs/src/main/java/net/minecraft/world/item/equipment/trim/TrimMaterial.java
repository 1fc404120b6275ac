// Stand-in for Minecraft's TrimMaterial: only what the mod and the stand-in game use.
package net.minecraft.world.item.equipment.trim;

public record TrimMaterial(String assetName) {
}
