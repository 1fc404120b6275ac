// Stand-in for Minecraft's EntityRenderer: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    /** The stand-in world is open sky without light sources: sky light 15, block light 0. */
    private static final int SKY_LIGHT = 15;
    private static final int BLOCK_LIGHT = 0;

    protected final EntityRenderDispatcher entityRenderDispatcher;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.getEntityRenderDispatcher();
    }

    public abstract S createRenderState();

    public final S createRenderState(T entity, float partialTick) {
        S state = this.createRenderState();
        this.extractRenderState(entity, state, partialTick);
        return state;
    }

    public void extractRenderState(T entity, S state, float partialTick) {
        state.entityType = entity.getType();
        state.x = entity.getX();
        state.y = entity.getY();
        state.z = entity.getZ();
        state.ageInTicks = entity.tickCount + partialTick;
        state.boundingBoxWidth = entity.getBbWidth();
        state.boundingBoxHeight = entity.getBbHeight();
        state.eyeHeight = entity.getEyeHeight();
        state.isInvisible = entity.isInvisible();
        // Always 15 << 20 (0xF00000) here; Minecraft reads block and sky light at the entity's
        // position.
        state.lightCoords = BLOCK_LIGHT << 4 | SKY_LIGHT << 20;
        // Always 0, so nothing is outlined, unlike Minecraft, which sets it for glowing entities.
        state.outlineColor = 0;
    }

    public abstract void submit(S state, PoseStack poseStack, SubmitNodeCollector collector);
}
