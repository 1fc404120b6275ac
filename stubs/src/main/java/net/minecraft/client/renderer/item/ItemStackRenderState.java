// Stand-in for Minecraft's ItemStackRenderState: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.world.item.ItemDisplayContext;

/** An item as it is to be drawn: its quads, the tint colours they index, and its glint. */
public class ItemStackRenderState {
    private ItemDisplayContext displayContext = ItemDisplayContext.NONE;
    private int[] tints = new int[0];
    private final List<BakedQuad> quads = new ArrayList<>();
    private FoilType foilType = FoilType.NONE;

    public void clear() {
        this.displayContext = ItemDisplayContext.NONE;
        this.tints = new int[0];
        this.quads.clear();
        this.foilType = FoilType.NONE;
    }

    public void set(ItemDisplayContext displayContext, int[] tints, List<BakedQuad> quads, FoilType foilType) {
        this.displayContext = displayContext;
        this.tints = tints.clone();
        this.quads.clear();
        this.quads.addAll(quads);
        this.foilType = foilType;
    }

    public boolean isEmpty() {
        return this.quads.isEmpty();
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        if (!this.isEmpty()) {
            collector.submitItem(poseStack, this.displayContext, light, overlay, outlineColor, this.tints, this.quads, this.foilType);
        }
    }

    public enum FoilType {
        NONE,
        STANDARD
    }
}
