// Stand-in for Minecraft's TrimPattern: only what the mod and the stand-in game use.
package net.minecraft.world.item.equipment.trim;

import net.minecraft.resources.Identifier;

/** A decal pattern is drawn with the decal trim sheet. */
public record TrimPattern(Identifier assetId, boolean decal) {
}
