// Stand-in for Minecraft's ItemModelResolver: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;
import org.joml.Vector3f;

/**
 * Fills an item render state from a stack with the item's model: a block item is a cube on the
 * block atlas; any other item is a flat sprite (front and back) on the item atlas. Leather armor
 * has a dyed first layer (tint 0, the stack's dye or leather brown) and an undyed overlay.
 */
public class ItemModelResolver {
    private static final int LEATHER = 0xFFA06540;
    private static final Map<Item, Integer> DYEABLE = Map.of(
            Items.LEATHER_HELMET, LEATHER,
            Items.LEATHER_CHESTPLATE, LEATHER,
            Items.LEATHER_LEGGINGS, LEATHER,
            Items.LEATHER_BOOTS, LEATHER);
    /** The corners of each face of a box, from (0) or to (1) on each axis. */
    private static final int[][][] FACES = {
            {{0, 0, 1}, {0, 0, 0}, {1, 0, 0}, {1, 0, 1}},
            {{0, 1, 0}, {0, 1, 1}, {1, 1, 1}, {1, 1, 0}},
            {{1, 1, 0}, {1, 0, 0}, {0, 0, 0}, {0, 1, 0}},
            {{0, 1, 1}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}},
            {{0, 1, 0}, {0, 0, 0}, {0, 0, 1}, {0, 1, 1}},
            {{1, 1, 1}, {1, 0, 1}, {1, 0, 0}, {1, 1, 0}}};

    public void updateForLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext, LivingEntity entity) {
        this.update(state, stack, displayContext);
    }

    public void update(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext) {
        state.clear();
        if (stack.isEmpty()) {
            return;
        }
        Item item = stack.getItem();
        Identifier id = item.id();
        List<BakedQuad> quads = new ArrayList<>();
        int[] tints;
        if (item instanceof BlockItem) {
            TextureAtlasSprite sprite = new TextureAtlasSprite(TextureAtlas.LOCATION_BLOCKS, Identifier.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath()));
            BakedQuad.MaterialInfo material = new BakedQuad.MaterialInfo(sprite, ChunkSectionLayer.SOLID, Sheets.cutoutBlockSheet(), -1, true, 0);
            for (Direction direction : Direction.values()) {
                quads.add(quad(direction, 0.0F, 1.0F, material));
            }
            tints = new int[0];
        } else if (DYEABLE.containsKey(item)) {
            addFlatLayer(quads, id, "", 0);
            addFlatLayer(quads, id, "_overlay", -1);
            tints = new int[] {DyedItemColor.getOrDefault(stack, DYEABLE.get(item))};
        } else {
            addFlatLayer(quads, id, "", -1);
            tints = new int[0];
        }
        state.set(displayContext, tints, quads, stack.hasFoil() ? ItemStackRenderState.FoilType.STANDARD : ItemStackRenderState.FoilType.NONE);
    }

    private static void addFlatLayer(List<BakedQuad> quads, Identifier id, String suffix, int tintIndex) {
        TextureAtlasSprite sprite = new TextureAtlasSprite(TextureAtlas.LOCATION_ITEMS, Identifier.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath() + suffix));
        BakedQuad.MaterialInfo material = new BakedQuad.MaterialInfo(sprite, ChunkSectionLayer.CUTOUT, Sheets.cutoutItemSheet(), tintIndex, true, 0);
        quads.add(quad(Direction.SOUTH, 7.5F / 16.0F, 8.5F / 16.0F, material));
        quads.add(quad(Direction.NORTH, 7.5F / 16.0F, 8.5F / 16.0F, material));
    }

    /** One face of the box from (0, 0, zFrom) to (1, 1, zTo), or of the unit cube for a block. */
    private static BakedQuad quad(Direction direction, float zFrom, float zTo, BakedQuad.MaterialInfo material) {
        int[][] corners = FACES[direction.ordinal()];
        Vector3f[] positions = new Vector3f[4];
        for (int i = 0; i < 4; i++) {
            positions[i] = new Vector3f(corners[i][0], corners[i][1], corners[i][2] == 0 ? zFrom : zTo);
        }
        return new BakedQuad(positions[0], positions[1], positions[2], positions[3],
                packUv(0.0F, 0.0F), packUv(0.0F, 1.0F), packUv(1.0F, 1.0F), packUv(1.0F, 0.0F),
                direction, material);
    }

    private static long packUv(float u, float v) {
        return (long) Float.floatToIntBits(u) << 32 | Float.floatToIntBits(v) & 0xFFFFFFFFL;
    }
}
