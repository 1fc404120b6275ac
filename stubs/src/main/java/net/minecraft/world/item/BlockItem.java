// Stand-in for Minecraft's BlockItem: only what the mod and the stand-in game use.
package net.minecraft.world.item;

public class BlockItem extends Item {
    public BlockItem(Properties properties) {
        super(properties);
    }
}
