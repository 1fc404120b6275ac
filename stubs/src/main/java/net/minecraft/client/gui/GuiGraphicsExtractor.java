// Stand-in for Minecraft's GuiGraphicsExtractor: only what the mod and the stand-in game use.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Draws nothing: it keeps a line for each text, item and entity drawn, and each submit of an entity. */
public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> lines = new ArrayList<>();

    public List<String> lines() {
        return this.lines;
    }

    public Matrix3x2fStack pose() {
        return this.pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
    }

    public void text(Font font, Component text, int x, int y, int color) {
        this.lines.add(String.format(Locale.ROOT, "text \"%s\" at %d,%d colour %08x", text.getString(), x, y, color));
    }

    public void centeredText(Font font, Component text, int centerX, int y, int color) {
        this.text(font, text, centerX - font.width(text) / 2, y, color);
    }

    public void item(ItemStack stack, int x, int y) {
        this.lines.add(String.format(Locale.ROOT, "item %s at %d,%d", stack.getItem(), x, y));
    }

    /** The entity is submitted as the game's picture-in-picture renderer would, and each submit is kept. */
    public void entity(EntityRenderState state, int size, Vector3f translation, Quaternionf rotation, Quaternionf overrideCameraAngle, int x1, int y1, int x2, int y2) {
        float bodyRot = state instanceof LivingEntityRenderState living ? living.bodyRot : 0.0F;
        this.lines.add(String.format(Locale.ROOT, "entity at %d,%d-%d,%d size %d bodyRot %.1f", x1, y1, x2, y2, size, bodyRot));
        SubmitNodeStorage storage = new SubmitNodeStorage();
        Minecraft.getInstance().getEntityRenderDispatcher().submit(state, new PoseStack(), storage);
        for (String line : storage.lines()) {
            this.lines.add("  " + line);
        }
    }
}
