// Stand-in for Minecraft's InventoryScreen: only what the mod and the stand-in game use.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class InventoryScreen {
    private InventoryScreen() {
    }

    /**
     * Turns the entity towards the mouse for one extraction, then puts its rotations back and
     * hands the state to the graphics, at full light and without outline.
     */
    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x1, int y1, int x2, int y2, int size, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        float centerX = (x1 + x2) / 2.0F;
        float centerY = (y1 + y2) / 2.0F;
        float xAngle = (float) Math.atan((centerX - mouseX) / 40.0F);
        float yAngle = (float) Math.atan((centerY - mouseY) / 40.0F);
        Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI);
        Quaternionf xRotation = new Quaternionf().rotateX(yAngle * 20.0F * 0.017453292F);
        rotation.mul(xRotation);
        float oldBodyRot = entity.yBodyRot;
        float oldYRot = entity.getYRot();
        float oldXRot = entity.getXRot();
        float oldHeadRot = entity.yHeadRot;
        entity.yBodyRot = 180.0F + xAngle * 20.0F;
        entity.setYRot(180.0F + xAngle * 40.0F);
        entity.setXRot(-yAngle * 20.0F);
        entity.yHeadRot = entity.getYRot();
        EntityRenderState state = Minecraft.getInstance().getEntityRenderDispatcher().extractEntity(entity, 1.0F);
        entity.yBodyRot = oldBodyRot;
        entity.setYRot(oldYRot);
        entity.setXRot(oldXRot);
        entity.yHeadRot = oldHeadRot;
        state.lightCoords = 15728880;
        state.outlineColor = 0;
        graphics.entity(state, size, new Vector3f(0.0F, entity.getBbHeight() / 2.0F + yOffset, 0.0F), rotation, xRotation, x1, y1, x2, y2);
    }
}
