// Stand-in for Minecraft's EntityRenderDispatcher: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.PlayerModelType;

/** Holds a renderer per kind of entity (players: one per skin model) and the camera, at (0, 0, 0). */
public class EntityRenderDispatcher {
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    private final Map<PlayerModelType, AvatarRenderer> playerRenderers = new EnumMap<>(PlayerModelType.class);
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();

    public EntityRenderDispatcher() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, this.itemModelResolver);
        this.playerRenderers.put(PlayerModelType.WIDE, new AvatarRenderer(context, false));
        this.playerRenderers.put(PlayerModelType.SLIM, new AvatarRenderer(context, true));
        // Only zombies get a renderer besides players, so any other entity type ends in the
        // IllegalArgumentException in getRenderer.
        this.register(EntityTypes.ZOMBIE, ZombieRenderer::new, context);
    }

    private <T extends Entity> void register(EntityType<T> type, EntityRendererProvider<T> provider, EntityRendererProvider.Context context) {
        this.renderers.put(type, provider.create(context));
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        if (entity instanceof AbstractClientPlayer player) {
            return (EntityRenderer<? super T, ?>) this.playerRenderers.get(player.getSkin().model());
        }
        EntityRenderer<?, ?> renderer = this.renderers.get(entity.getType());
        if (renderer == null) {
            throw new IllegalArgumentException("No renderer for " + entity.getType());
        }
        return (EntityRenderer<? super T, ?>) renderer;
    }

    @SuppressWarnings("unchecked")
    public <S extends EntityRenderState> EntityRenderer<?, ? super S> getRenderer(S state) {
        if (state instanceof AvatarRenderState avatar) {
            PlayerModelType model = avatar.skin != null ? avatar.skin.model() : PlayerModelType.WIDE;
            return (EntityRenderer<?, ? super S>) this.playerRenderers.get(model);
        }
        EntityRenderer<?, ?> renderer = this.renderers.get(state.entityType);
        if (renderer == null) {
            throw new IllegalArgumentException("No renderer for " + state.entityType);
        }
        return (EntityRenderer<?, ? super S>) renderer;
    }

    /** The entity's render state, made by its renderer, with its squared distance to the camera. */
    public <T extends Entity> EntityRenderState extractEntity(T entity, float partialTick) {
        EntityRenderState state = this.getRenderer(entity).createRenderState(entity, partialTick);
        state.distanceToCameraSq = entity.distanceToSqr(0.0D, 0.0D, 0.0D);
        return state;
    }

    /** The renderer's submit: the body model, then each layer in order. */
    public <S extends EntityRenderState> void submit(S state, PoseStack poseStack, SubmitNodeCollector collector) {
        // Only the renderer's own submit runs here; Minecraft's dispatcher also submits the shadow
        // and the flame and applies the renderer's position offset.
        this.getRenderer(state).submit(state, poseStack, collector);
    }
}
