// Stand-in for Minecraft's DyedItemColor: only what the mod and the stand-in game use.
package net.minecraft.world.item.component;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public record DyedItemColor(int rgb) {
    /** The stack's dye as opaque ARGB, or the default when it has none. */
    public static int getOrDefault(ItemStack stack, int defaultColor) {
        DyedItemColor dyed = stack.get(DataComponents.DYED_COLOR);
        return dyed != null ? 0xFF000000 | dyed.rgb() : defaultColor;
    }
}
