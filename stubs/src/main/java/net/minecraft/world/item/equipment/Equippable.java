// Stand-in for Minecraft's Equippable: only what the mod and the stand-in game use.
package net.minecraft.world.item.equipment;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;

/** Where the item is worn and which equipment asset draws it: humanoid armor textures, or wings. */
public record Equippable(EquipmentSlot slot, Identifier assetId, boolean wings) {
}
