/*
 * Draws an extra skin pass for player avatars over the body parts that worn armor covers, and
 * exposes static checks that other render code uses to decide whether skin, armor, held-item,
 * cape, elytra and mob effects apply. submit gates on those checks and reads opacity, render mode
 * and lighting from the effective config. It derives part visibility from the armor slots and
 * picks a bias level from camera distance. It then optionally queues a depth prepass, submits
 * legs, body, arms and head as separate ordered draws, and may add a cover over the cape or
 * elytra. Render types and pipelines are built lazily and kept in two shared concurrent caches,
 * and the five models are reposed and re-masked on every draw.
 */
package com.dranoro.translucentarmor;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class TranslucentSkinFeature extends RenderLayer<AvatarRenderState, PlayerModel> {
    /**
     * Numerically below every skin order, so the depth prepass gets a smaller order value than any
     * skin part it precedes.
     */
    private static final int THROUGH_BLOCKS_DEPTH_ORDER = 999960;

    /**
     * Distinct order values per body part, increasing from legs to head; renderSkin gives each
     * part its own submit with one of these.
     */
    private static final int LEG_SKIN_ORDER = 1_000_000;
    private static final int BODY_SKIN_ORDER = 1_000_001;
    private static final int ARM_SKIN_ORDER = 1_000_002;
    private static final int HEAD_SKIN_ORDER = 1_000_005;
    private static final int MOB_SKIN_ORDER = 1_000_006;
    private static final int ATTACHMENT_SKIN_COVER_ORDER = 1_000_007;
    /**
     * Depth-bias constants handed to RenderPipelineUtil.depthStencilLike by createPipeline;
     * SKIN_DEPTH_BIAS is also passed as the other bias argument in every branch there.
     */
    private static final float SKIN_DEPTH_BIAS = 0.0F;
    /**
     * The three ARMOR_ONLY depth constants below are chosen between by noShading and totem tint,
     * but all hold the same value, so the choice does not change the result.
     */
    private static final float ARMOR_ONLY_SKIN_DEPTH_BIAS = 2_000_000.0F;
    private static final float NO_SHADING_SKIN_DEPTH_BIAS = 2_000_000.0F;
    /**
     * Used only for the visible SKIN layer in ARMOR_ONLY mode with no shading.
     */
    private static final float NO_SHADING_VISIBLE_SKIN_DEPTH_BIAS = 64.0F;
    private static final float TOTEM_TINT_SKIN_DEPTH_BIAS = 2_000_000.0F;
    private static final float THROUGH_BLOCKS_DEPTH_BIAS = 2_000_000.0F;
    /**
     * Larger than THROUGH_BLOCKS_DEPTH_BIAS by 96, separating the through-blocks skin pipeline
     * from its depth prepass.
     */
    private static final float THROUGH_BLOCKS_SKIN_DEPTH_BIAS = 2_000_096.0F;

    /**
     * Resolved during class initialization; if no matching factory exists the thrown
     * IllegalStateException makes loading this class fail.
     */
    private static final Method RENDER_LAYER_FACTORY = findRenderLayerFactory();
    /**
     * Keyed by every layer parameter including texture, so each distinct skin texture gets its own
     * cached RenderType.
     */
    private static final Map<LayerKey, RenderType> LAYER_CACHE = new ConcurrentHashMap<>();
    /**
     * Keyed without the texture, so one pipeline is shared by every texture with the same kind,
     * mode, translucency, bias, shading and tint.
     */
    private static final Map<PipelineKey, RenderPipeline> PIPELINE_CACHE = new ConcurrentHashMap<>();

    /**
     * Separate model instances per part group; configureModel overwrites their pose and part
     * visibility on each draw, so they hold no per-entity state between submits.
     */
    private final PlayerModel bodySkinModel;
    private final PlayerModel armSkinModel;
    private final PlayerModel legSkinModel;
    private final PlayerModel headSkinModel;
    private final PlayerModel depthModel;

    public TranslucentSkinFeature(RenderLayerParent<AvatarRenderState, PlayerModel> context, PlayerModel bodySkinModel, PlayerModel armSkinModel, PlayerModel legSkinModel, PlayerModel headSkinModel, PlayerModel depthModel) {
        super(context);
        this.bodySkinModel = bodySkinModel;
        this.armSkinModel = armSkinModel;
        this.legSkinModel = legSkinModel;
        this.headSkinModel = headSkinModel;
        this.depthModel = depthModel;
    }

    /**
     * The cast requires the render state to implement PreviewRenderStateAccess; a preview config,
     * when present, overrides the global one.
     */
    public static TranslucentArmorConfig getEffectiveConfig(AvatarRenderState state) {
        TranslucentArmorConfig previewConfig = ((PreviewRenderStateAccess) state).davids$getPreviewConfig();
        return previewConfig != null ? previewConfig : TranslucentArmorConfigManager.get();
    }

    /**
     * Mob checks use this rather than getEffectiveConfig, so preview configs never affect mobs.
     */
    public static TranslucentArmorConfig getEffectiveLocalConfig() {
        return TranslucentArmorConfigManager.get();
    }

    public static boolean isPreviewState(AvatarRenderState state) {
        return ((PreviewRenderStateAccess) state).davids$isPreviewState();
    }

    /**
     * Checks run from cheapest to most specific; preview states skip the distance and target-mode
     * checks but still honour the enable switch, distance-disabled flag and combat disabling.
     */
    public static boolean shouldApplyBase(AvatarRenderState state) {
        if (state == null || state.skin == null || state.isSpectator) {
            return false;
        }
        // Invisible players are skipped; preview states are still rendered.
        if (state.isInvisible && !isPreviewState(state)) {
            return false;
        }

        TranslucentArmorConfig config = getEffectiveConfig(state);
        if (!config.enabled || config.distanceDisabled()) {
            return false;
        }
        if (isPreviewState(state)) {
            return !CombatTracker.temporarilyDisabled(config);
        }
        if (CombatTracker.temporarilyDisabled(config)) {
            return false;
        }

        return isWithinActivationDistance(config, state)
                && shouldRenderTarget(config.targetMode, state);
    }

    /**
     * Adds the full-set requirement on top of the base check; with requireFullArmorSet off, any
     * state that passes the base check qualifies.
     */
    public static boolean shouldApplyArmorEffects(AvatarRenderState state) {
        if (!shouldApplyBase(state)) {
            return false;
        }
        TranslucentArmorConfig config = getEffectiveConfig(state);
        return !config.requireFullArmorSet || hasFullArmorSet(state);
    }

    public static boolean shouldApplyHeldItems(AvatarRenderState state) {
        return shouldApplyBase(state);
    }

    /**
     * Same full-set rule as players, but read from the local config because mob states carry no
     * preview config.
     */
    public static boolean shouldApplyMobEquipment(HumanoidRenderState state) {
        return shouldApplyMobBase(state)
                && (!getEffectiveLocalConfig().requireFullArmorSet || hasFullArmorSet(state));
    }

    public static boolean shouldApplyMobHeldItems(ArmedEntityRenderState state) {
        return shouldApplyMobBase(state);
    }

    /**
     * Returns false once combat-adjusted opacity is zero or below, since there is nothing to draw;
     * otherwise it needs a full set or, without that requirement, at least one armor piece.
     */
    public static boolean shouldApplyMobSkinOverlay(HumanoidRenderState state) {
        if (!shouldApplyMobBase(state)) return false;
        TranslucentArmorConfig config = getEffectiveLocalConfig();
        if (mobSkinOpacity(config) <= 0.0F) return false;
        return config.requireFullArmorSet ? hasFullArmorSet(state) : hasAnyArmor(state);
    }

    /**
     * Mob skins always use ARMOR_ONLY mode, FAR bias and no totem tint, so each texture yields at
     * most four cached layers (translucent times noShading).
     */
    public static RenderType getMobSkinLayer(Identifier texture, boolean translucent, boolean noShading) {
        return getLayer(LayerKind.SKIN, texture, TranslucentArmorConfig.RenderMode.ARMOR_ONLY, translucent, BiasLevel.FAR, noShading, false);
    }

    public static int mobSkinOrder() {
        return MOB_SKIN_ORDER;
    }

    /**
     * Opacity after CombatTracker adjusts the configured skin opacity for the current combat
     * state.
     */
    public static float mobSkinOpacity(TranslucentArmorConfig config) {
        return CombatTracker.combatSkinOpacity(config.effectiveSkinOpacity(), config);
    }

    /**
     * Mirrors shouldApplyBase except that it never consults combat disabling, so tinting can
     * continue while combat rules switch the skin effect off.
     */
    public static boolean shouldApplyTotemTint(AvatarRenderState state) {
        if (state == null || state.skin == null || state.isSpectator) {
            return false;
        }
        if (state.isInvisible && !isPreviewState(state)) {
            return false;
        }
        TranslucentArmorConfig config = getEffectiveConfig(state);
        if (!config.enabled || config.distanceDisabled()) {
            return false;
        }
        if (isPreviewState(state)) {
            return true;
        }
        return isWithinActivationDistance(config, state)
                && shouldRenderTarget(config.targetMode, state);
    }

    // While combat rules temporarily disable the skin effect, the skin layer is still drawn for totem tinting.
    private static boolean shouldApplySkinTotemTintDuringCombatOff(AvatarRenderState state) {
        if (!shouldApplyTotemTint(state)) return false;
        TranslucentArmorConfig config = getEffectiveConfig(state);
        // True only while combat disabling is in effect and player totem tinting is on; with
        // totemTintCombatOnly set, combat must also be active.
        return CombatTracker.temporarilyDisabled(config)
                && config.totemTintEnabled
                && config.totemTintPlayer()
                && (!config.totemTintCombatOnly || CombatTracker.isActive(config));
    }

    /**
     * Applies no distance check, since the local player is at the camera; only the OTHERS target
     * mode excludes it.
     */
    public static boolean shouldApplyToLocalPlayer() {
        TranslucentArmorConfig config = getEffectiveLocalConfig();
        return config.enabled
                && !config.distanceDisabled()
                && config.targetMode != TranslucentArmorConfig.TargetMode.OTHERS
                && !CombatTracker.temporarilyDisabled(config);
    }

    /**
     * Always opaque at FAR bias; BASE_SKIN pipelines get SKIN_DEPTH_BIAS regardless of mode.
     */
    public static RenderType basePlayerSkinLayer(Identifier texture, boolean noShading, boolean totemTinted) {
        return getLayer(LayerKind.BASE_SKIN, texture, TranslucentArmorConfig.RenderMode.ARMOR_ONLY, false, BiasLevel.FAR, noShading, totemTinted);
    }

    /**
     * An elytra replaces the cape here, so both cape checks fail while one is worn; BELOW_SKIN
     * means the skin is drawn over the cape.
     */
    public static boolean shouldDrawSkinOverCape(AvatarRenderState state) {
        if (!shouldApplyArmorEffects(state)) {
            return false;
        }

        TranslucentArmorConfig config = getEffectiveConfig(state);
        return state.showCape
                && state.skin.cape() != null
                && !isWearingElytra(state)
                && config.capeLayer == TranslucentArmorConfig.CapeLayer.BELOW_SKIN;
    }

    /**
     * Exact counterpart of shouldDrawSkinOverCape for ABOVE_SKIN; at most one of the two is true
     * for a given state.
     */
    public static boolean shouldDrawCapeOverSkin(AvatarRenderState state) {
        if (!shouldApplyArmorEffects(state)) {
            return false;
        }

        TranslucentArmorConfig config = getEffectiveConfig(state);
        return state.showCape
                && state.skin.cape() != null
                && !isWearingElytra(state)
                && config.capeLayer == TranslucentArmorConfig.CapeLayer.ABOVE_SKIN;
    }

    /**
     * Counterpart of shouldDrawElytraOverSkin; the elytraAboveSkin flag decides which one can
     * hold.
     */
    public static boolean shouldDrawSkinOverElytra(AvatarRenderState state) {
        if (!shouldApplyArmorEffects(state)) {
            return false;
        }

        TranslucentArmorConfig config = getEffectiveConfig(state);
        return !config.elytraAboveSkin && isWearingElytra(state);
    }

    public static boolean shouldDrawElytraOverSkin(AvatarRenderState state) {
        if (!shouldApplyArmorEffects(state)) {
            return false;
        }

        TranslucentArmorConfig config = getEffectiveConfig(state);
        return config.elytraAboveSkin && isWearingElytra(state);
    }

    public static boolean hasFullArmorSet(AvatarRenderState state) {
        // Avatar states are humanoid states, so this only routes to the humanoid overload.
        return hasFullArmorSet((HumanoidRenderState) state);
    }

    public static boolean hasFullArmorSet(HumanoidRenderState state) {
        // An elytra fills the chest requirement even though shouldRenderArmorSlot rejects it for
        // CHEST; without this, elytra wearers could never count as fully armored.
        return shouldRenderArmorSlot(state, EquipmentSlot.HEAD)
                && (state.chestEquipment.is(Items.ELYTRA) || shouldRenderArmorSlot(state, EquipmentSlot.CHEST))
                && shouldRenderArmorSlot(state, EquipmentSlot.LEGS)
                && shouldRenderArmorSlot(state, EquipmentSlot.FEET);
    }

    /**
     * Unlike hasFullArmorSet, an elytra alone does not count here.
     */
    public static boolean hasAnyArmor(HumanoidRenderState state) {
        return shouldRenderArmorSlot(state, EquipmentSlot.HEAD)
                || shouldRenderArmorSlot(state, EquipmentSlot.CHEST)
                || shouldRenderArmorSlot(state, EquipmentSlot.LEGS)
                || shouldRenderArmorSlot(state, EquipmentSlot.FEET);
    }

    /**
     * True when a world is loaded but there is no integrated server, i.e. the client is connected
     * to a remote server.
     */
    public static boolean isRemoteMultiplayer() {
        Minecraft client = Minecraft.getInstance();
        return client.level != null && client.getSingleplayerServer() == null;
    }

    @Override
    public void submit(PoseStack matrices, SubmitNodeCollector queue, int light, AvatarRenderState state, float limbAngle, float limbDistance) {
        // The pass runs if armor effects apply, or else if combat rules disabled the effect but
        // totem tinting still wants the skin drawn.
        if (!shouldApplyArmorEffects(state)) {
            if (!shouldApplySkinTotemTintDuringCombatOff(state)) {
                return;
            }
        }

        TranslucentArmorConfig config = getEffectiveConfig(state);
        float opacity = CombatTracker.combatSkinOpacity(config.effectiveSkinOpacity(), config);
        TranslucentArmorConfig.RenderMode mode = effectiveRenderMode(config.renderMode, state);
        Visibility visibility = getSkinVisibility(mode, state, config);
        Identifier texture = state.skin.body().texturePath();
        BiasLevel bias = BiasLevel.forDistance(state.distanceToCameraSq);
        boolean noShading = config.noShadingEnabled() && config.noShadingPlayer();
        // Without shading the entity's own light is replaced by a fixed packed light value, which
        // both skin passes receive.
        int resolvedLight = noShading ? 15728880 : light;

        // ARMOR_ONLY draws at full alpha whatever the opacity, so zero opacity only suppresses the
        // other modes; for example opacity 0 in THROUGH_BLOCKS draws nothing here.
        if (visibility.anyVisible() && (opacity > 0.0F || mode == TranslucentArmorConfig.RenderMode.ARMOR_ONLY)) {
            if (needsSkinDepthPrepass(mode)) {
                renderThroughBlocksDepthPrepass(matrices, queue, state, visibility, texture, bias);
            }
            renderSkin(matrices, queue, state, config, mode, visibility, texture, bias, resolvedLight, noShading, opacity);
        }

        // Can run even when no body part is armored, because a cape or elytra alone can need
        // covering; when entered only for totem tint, both cover checks fail since armor effects
        // are off.
        if (mode == TranslucentArmorConfig.RenderMode.ARMOR_ONLY
                && (shouldDrawSkinOverCape(state) || shouldDrawSkinOverElytra(state))) {
            renderAttachmentSkinCover(matrices, queue, state, config, texture, bias, resolvedLight, noShading);
        }
    }

    private void renderAttachmentSkinCover(PoseStack matrices, SubmitNodeCollector queue, AvatarRenderState state, TranslucentArmorConfig config, Identifier texture, BiasLevel bias, int light, boolean noShading) {
        // The cover is always drawn opaque at alpha 255 with an opaque layer, independent of the
        // configured opacity.
        boolean totemTinted = TotemTintHelper.shouldApply(config, state, true);
        RenderType layer = getLayer(LayerKind.ATTACHMENT_COVER, texture, TranslucentArmorConfig.RenderMode.ARMOR_ONLY, false, bias, noShading, totemTinted);
        int rgb = TotemTintHelper.applyToRgb(0xFFFFFF, config, state, true);
        // Unlike renderSkin, this push passes noShading for both shading flags; popping in finally
        // keeps the context stack balanced if submission throws.
        RenderAlphaContext.push(RenderAlphaContext.Kind.SKIN, RenderAlphaContext.Atlas.ITEM, 1.0F, 0xFFFFFF, 0.0F, noShading, noShading, config.effectiveSkinBrightness(), true, false);
        try {
            // ATTACHMENT_COVER has body set, so submitSkin picks bodySkinModel and shows head,
            // body and arms but not legs.
            submitSkin(matrices, queue, state, Visibility.ATTACHMENT_COVER, layer, light, 255, rgb, skinOverlay(state, config), ATTACHMENT_SKIN_COVER_ORDER);
        } finally {
            RenderAlphaContext.pop();
        }
    }

    private void renderSkin(PoseStack matrices, SubmitNodeCollector queue, AvatarRenderState state, TranslucentArmorConfig config, TranslucentArmorConfig.RenderMode mode, Visibility visibility, Identifier texture, BiasLevel bias, int light, boolean noShading, float opacity) {
        // Example: opacity 0.5 gives round(127.5) = 128, below 255, so a translucent layer is
        // requested; ARMOR_ONLY always stays opaque at 255.
        int alpha = mode == TranslucentArmorConfig.RenderMode.ARMOR_ONLY ? 255 : toAlpha(opacity);
        boolean totemTintedSkin = TotemTintHelper.shouldApply(config, state, true);
        int rgb = TotemTintHelper.applyToRgb(0xFFFFFF, config, state, true);
        int overlay = skinOverlay(state, config);
        // One layer serves all four parts; only the model, visible parts and order differ between
        // the submits below.
        RenderType layer = getLayer(LayerKind.SKIN, texture, mode, alpha < 255, bias, noShading, totemTintedSkin);
        RenderAlphaContext.push(RenderAlphaContext.Kind.SKIN, RenderAlphaContext.Atlas.ITEM, 1.0F, 0xFFFFFF, 0.0F, false, false, config.effectiveSkinBrightness(), true, false);
        try {
            // Parts are split so each gets its own model and order value; empty subsets are
            // skipped to avoid submitting a fully hidden model.
            Visibility legVisibility = visibility.legsOnly();
            if (legVisibility.anyVisible()) {
                submitSkin(matrices, queue, state, legVisibility, layer, light, alpha, rgb, overlay, legOrder(mode));
            }

            Visibility bodyVisibility = visibility.bodyOnly();
            if (bodyVisibility.anyVisible()) {
                submitSkin(matrices, queue, state, bodyVisibility, layer, light, alpha, rgb, overlay, bodyOrder(mode));
            }

            Visibility armVisibility = visibility.armsOnly();
            if (armVisibility.anyVisible()) {
                submitSkin(matrices, queue, state, armVisibility, layer, light, alpha, rgb, overlay, armOrder(mode));
            }

            if (visibility.head()) {
                // HEAD_ONLY makes submitSkin choose headSkinModel, because headOnly holds only
                // when no other part is set.
                submitSkin(matrices, queue, state, Visibility.HEAD_ONLY, layer, light, alpha, rgb, overlay, headOrder(mode));
            }
        } finally {
            RenderAlphaContext.pop();
        }
    }

    private void renderThroughBlocksDepthPrepass(PoseStack matrices, SubmitNodeCollector queue, AvatarRenderState state, Visibility visibility, Identifier texture, BiasLevel bias) {
        // The prepass always uses an opaque layer with no shading or tint, so one pipeline per
        // bias level serves every configuration.
        RenderType layer = getLayer(LayerKind.DEPTH, texture, TranslucentArmorConfig.RenderMode.THROUGH_BLOCKS, false, bias, false, false);
        submitDepthPrepass(matrices, queue, state, visibility, layer, THROUGH_BLOCKS_DEPTH_ORDER);
    }

    private void submitDepthPrepass(PoseStack matrices, SubmitNodeCollector queue, AvatarRenderState state, Visibility visibility, RenderType layer, int order) {
        // The prepass draws every visible part with depthModel, at the state's own light and
        // opaque white.
        configureModel(depthModel, state, visibility);
        // Because it uses state.lightCoords and no overlay, the no-shading light and damage tint
        // chosen in submit do not reach the prepass.
        submitModel(queue, order, depthModel, state, matrices, layer, state.lightCoords, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
    }

    private void submitSkin(PoseStack matrices, SubmitNodeCollector queue, AvatarRenderState state, Visibility visibility, RenderType layer, int light, int alpha, int rgb, int overlay, int order) {
        // Model choice follows a priority: head alone, then any body, then any leg, else arms; the
        // attachment cover thus lands on the body model.
        PlayerModel model = visibility.headOnly() ? headSkinModel : visibility.body() ? bodySkinModel : (visibility.leftLeg() || visibility.rightLeg()) ? legSkinModel : armSkinModel;
        configureModel(model, state, visibility);
        // Alpha goes in the top byte over a 24-bit rgb; for example alpha 128 with 0xFFFFFF gives
        // 0x80FFFFFF.
        submitModel(queue, order, model, state, matrices, layer, light, overlay, (alpha << 24) | rgb);
    }

    private void submitModel(SubmitNodeCollector queue, int order, PlayerModel model, AvatarRenderState state, PoseStack matrices, RenderType layer, int light, int overlay, int color) {
        // The parent model's biped pose is saved before submitting and restored in finally, so it
        // is put back even when submission throws.
        Object previousPose = EmfCompat.pushBipedPose(getParentModel());
        try {
            queue.order(order).submitModel(
                    model,
                    state,
                    matrices,
                    layer,
                    light,
                    overlay,
                    color,
                    null,
                    state.outlineColor,
                    null
            );
        } finally {
            EmfCompat.restoreBipedPose(previousPose);
        }
    }

    private static int skinOverlay(AvatarRenderState state, TranslucentArmorConfig config) {
        // Damage tint reuses the vanilla overlay coordinates with a zero white-flash argument;
        // otherwise no overlay is applied.
        return config.damageTintEnabled ? LivingEntityRenderer.getOverlayCoords(state, 0.0F) : OverlayTexture.NO_OVERLAY;
    }

    private static boolean isWearingElytra(AvatarRenderState state) {
        return state.chestEquipment.is(Items.ELYTRA);
    }

    private static int toAlpha(float opacity) {
        // Clamps after rounding: opacity 1.2 gives 306 and becomes 255, and -0.1 gives -26 and
        // becomes 0.
        return Math.max(0, Math.min(255, Math.round(opacity * 255.0F)));
    }

    private static boolean isWithinActivationDistance(TranslucentArmorConfig config, AvatarRenderState state) {
        if (config.distanceInfinite()) {
            return true;
        }

        double maximum = config.activationDistance;
        // Compares squared values to avoid a square root; with activationDistance 8 the limit is
        // 64, so a state 7.5 blocks away (56.25) passes.
        return state.distanceToCameraSq <= maximum * maximum;
    }

    private static boolean shouldApplyMobBase(ArmedEntityRenderState state) {
        // Avatars are excluded so players only go through the player checks; invisible mobs are
        // always skipped, with no preview exception.
        if (state == null || state instanceof AvatarRenderState || state.isInvisible) {
            return false;
        }

        TranslucentArmorConfig config = getEffectiveLocalConfig();
        return config.enabled
                && config.affectMobs
                && !config.distanceDisabled()
                && !CombatTracker.temporarilyDisabled(config)
                && isWithinActivationDistance(config, state);
    }

    /**
     * Overload for mob states with the same logic; avatar states resolve to the more specific
     * overload above.
     */
    private static boolean isWithinActivationDistance(TranslucentArmorConfig config, ArmedEntityRenderState state) {
        if (config.distanceInfinite()) {
            return true;
        }

        double maximum = config.activationDistance;
        return state.distanceToCameraSq <= maximum * maximum;
    }

    private static boolean shouldRenderTarget(TranslucentArmorConfig.TargetMode mode, AvatarRenderState state) {
        Minecraft client = Minecraft.getInstance();
        // With no local player nobody counts as self, so SELF matches nothing and OTHERS matches
        // everyone.
        boolean self = client.player != null && state.id == client.player.getId();
        return switch (mode) {
            case SELF -> self;
            case OTHERS -> !self;
            case EVERYONE -> true;
        };
    }

    private static TranslucentArmorConfig.RenderMode effectiveRenderMode(TranslucentArmorConfig.RenderMode configured, AvatarRenderState state) {
        // Returns the configured mode unchanged; the state does not influence it.
        return configured;
    }

    private static boolean needsSkinDepthPrepass(TranslucentArmorConfig.RenderMode mode) {
        return mode == TranslucentArmorConfig.RenderMode.THROUGH_BLOCKS;
    }

    private static Visibility getSkinVisibility(TranslucentArmorConfig.RenderMode mode, AvatarRenderState state, TranslucentArmorConfig config) {
        // Elytra in the chest slot reports false here, so an elytra never reveals arms or body.
        boolean helmet = shouldRenderArmorSlot(state, EquipmentSlot.HEAD);
        boolean chest = shouldRenderArmorSlot(state, EquipmentSlot.CHEST);
        boolean legs = shouldRenderArmorSlot(state, EquipmentSlot.LEGS);
        boolean feet = shouldRenderArmorSlot(state, EquipmentSlot.FEET);

        // Leggings also cover the torso, so body shows for chest or legs; arms follow the
        // chestplate and legs follow leggings or boots. Example: boots alone show both legs and
        // nothing else.
        boolean body = chest || legs;
        boolean leftArm = chest;
        boolean rightArm = chest;
        boolean leftLeg = legs || feet;
        boolean rightLeg = legs || feet;

        // The mode and config arguments do not influence the result.
        return new Visibility(helmet, body, leftArm, rightArm, leftLeg, rightLeg);
    }

    private static boolean shouldRenderArmorSlot(HumanoidRenderState state, EquipmentSlot slot) {
        // Slots other than the four armor slots map to an empty stack.
        ItemStack stack = switch (slot) {
            case HEAD -> state.headEquipment;
            case CHEST -> state.chestEquipment;
            case LEGS -> state.legsEquipment;
            case FEET -> state.feetEquipment;
            default -> ItemStack.EMPTY;
        };

        return slot == EquipmentSlot.CHEST
                ? !stack.is(Items.ELYTRA) && HumanoidArmorLayer.shouldRender(stack, slot)
                : HumanoidArmorLayer.shouldRender(stack, slot);
    }

    private static void configureModel(PlayerModel model, AvatarRenderState state, Visibility visibility) {
        // Posing comes first so the part visibility set below applies to the posed model.
        model.setupAnim(state);

        model.head.visible = false;
        model.body.visible = false;
        model.leftArm.visible = false;
        model.rightArm.visible = false;
        model.leftLeg.visible = false;
        model.rightLeg.visible = false;
        model.hat.visible = false;
        model.jacket.visible = false;
        model.leftSleeve.visible = false;
        model.rightSleeve.visible = false;
        model.leftPants.visible = false;
        model.rightPants.visible = false;

        model.head.visible = visibility.head();
        model.body.visible = visibility.body();
        model.leftArm.visible = visibility.leftArm();
        model.rightArm.visible = visibility.rightArm();
        model.leftLeg.visible = visibility.leftLeg();
        model.rightLeg.visible = visibility.rightLeg();

        // Skin overlay parts (hat, jacket, sleeves, pants) need both their base part shown and the
        // player's matching skin-customization flag.
        model.hat.visible = visibility.head() && state.showHat;
        model.jacket.visible = visibility.body() && state.showJacket;
        model.leftSleeve.visible = visibility.leftArm() && state.showLeftSleeve;
        model.rightSleeve.visible = visibility.rightArm() && state.showRightSleeve;
        model.leftPants.visible = visibility.leftLeg() && state.showLeftPants;
        model.rightPants.visible = visibility.rightLeg() && state.showRightPants;
    }

    private static RenderType getLayer(LayerKind kind, Identifier texture, TranslucentArmorConfig.RenderMode mode, boolean translucent, BiasLevel bias, boolean noShading, boolean totemTinted) {
        LayerKey key = new LayerKey(kind, texture, mode, translucent, bias, noShading, totemTinted);
        // computeIfAbsent builds each layer once per key even under concurrent calls; LayerKey's
        // record equality compares all seven parameters.
        return LAYER_CACHE.computeIfAbsent(key, TranslucentSkinFeature::createLayer);
    }

    private static RenderType createLayer(LayerKey key) {
        try {
            RenderPipeline pipeline = getPipeline(key.kind(), key.texture(), key.mode(), key.translucent(), key.bias(), key.noShading(), key.totemTinted());
            // The skin texture is bound to Sampler0 and the lightmap and overlay are enabled,
            // matching the light and overlay values submitted with each draw.
            RenderSetup.RenderSetupBuilder setupBuilder = RenderSetup.builder(pipeline)
                    .withTexture("Sampler0", key.texture())
                    .useLightmap()
                    .useOverlay();
            // Sorting is requested only for translucent visible layers outside ARMOR_ONLY; depth
            // layers and ARMOR_ONLY layers never sort.
            if (key.translucent()
                    && key.kind() != LayerKind.DEPTH
                    && key.mode() != TranslucentArmorConfig.RenderMode.ARMOR_ONLY) {
                setupBuilder.sortOnUpload();
            }
            RenderSetup setup = setupBuilder.createRenderSetup();

            // The factory is static, so it is invoked with a null receiver. Example name: SKIN,
            // ARMOR_ONLY, FAR, untinted, no shading gives
            // sample_skin_over_armor_skin_armor_only_far_plain_flat.
            return (RenderType) RENDER_LAYER_FACTORY.invoke(
                    null,
                    "sample_skin_over_armor_"
                            + key.kind().name().toLowerCase()
                            + "_" + key.mode().name().toLowerCase()
                            + "_" + key.bias().id()
                            + "_" + (key.totemTinted() ? "tint" : "plain")
                            + "_" + (key.noShading() ? "flat" : "lit"),
                    setup
            );
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not create Sample Skin Over Armor render layer", exception);
        }
    }

    private static RenderPipeline getPipeline(LayerKind kind, Identifier texture, TranslucentArmorConfig.RenderMode mode, boolean translucent, BiasLevel bias, boolean noShading, boolean totemTinted) {
        PipelineKey key = new PipelineKey(kind, mode, translucent, bias, noShading, totemTinted);
        // The texture is only used to pick the base pipeline when a key is first built; later
        // textures with the same key reuse that pipeline.
        return PIPELINE_CACHE.computeIfAbsent(key, ignored -> createPipeline(kind, texture, mode, translucent, bias, noShading, totemTinted));
    }

    private static RenderPipeline createPipeline(LayerKind kind, Identifier texture, TranslucentArmorConfig.RenderMode mode, boolean translucent, BiasLevel bias, boolean noShading, boolean totemTinted) {
        RenderPipeline base = switch (kind) {
            // Every kind starts from the vanilla entity pipeline for the texture, translucent or
            // cutout depending on the flag.
            case DEPTH, BASE_SKIN, SKIN, ATTACHMENT_COVER -> translucent ? RenderTypes.entityTranslucent(texture).pipeline() : RenderTypes.entityCutout(texture).pipeline();
        };

        // The copy gets a unique identifier built from every key field, enables back-face culling,
        // and gives DEPTH kinds a different color-target setup from the visible kinds.
        RenderPipeline.Builder builder = RenderPipelineUtil.copy(base, Identifier.fromNamespaceAndPath("translucentarmor", "pipeline/" + kind.name().toLowerCase() + "_" + mode.name().toLowerCase() + "_" + (translucent ? "translucent" : "opaque") + "_" + bias.id() + "_" + (totemTinted ? "tint" : "plain") + "_" + (noShading ? "flat" : "lit")))
                .withCull(true)
                .withColorTargetState(RenderPipelineUtil.colorTarget(base, kind != LayerKind.DEPTH, kind != LayerKind.DEPTH));

        // Through-blocks mode only alters DEPTH and SKIN; BASE_SKIN and ATTACHMENT_COVER fall
        // through to the general branch.
        boolean throughBlocksDepth = mode == TranslucentArmorConfig.RenderMode.THROUGH_BLOCKS && kind == LayerKind.DEPTH;
        boolean throughBlocksSkin = mode == TranslucentArmorConfig.RenderMode.THROUGH_BLOCKS && kind == LayerKind.SKIN;

        if (throughBlocksDepth) {
            builder.withDepthStencilState(RenderPipelineUtil.depthStencilLike(base, true, SKIN_DEPTH_BIAS, THROUGH_BLOCKS_DEPTH_BIAS));
        } else if (throughBlocksSkin) {
            builder.withDepthStencilState(RenderPipelineUtil.depthStencilLike(base, false, SKIN_DEPTH_BIAS, THROUGH_BLOCKS_SKIN_DEPTH_BIAS));
        } else {
            float constant = switch (kind) {
                case DEPTH -> mode == TranslucentArmorConfig.RenderMode.ARMOR_ONLY
                        ? (noShading ? NO_SHADING_SKIN_DEPTH_BIAS : (totemTinted ? TOTEM_TINT_SKIN_DEPTH_BIAS : ARMOR_ONLY_SKIN_DEPTH_BIAS))
                        : SKIN_DEPTH_BIAS;
                case BASE_SKIN -> SKIN_DEPTH_BIAS;
                case ATTACHMENT_COVER -> SKIN_DEPTH_BIAS;
                case SKIN -> mode == TranslucentArmorConfig.RenderMode.ARMOR_ONLY && noShading ? NO_SHADING_VISIBLE_SKIN_DEPTH_BIAS : SKIN_DEPTH_BIAS;
            };
            // The boolean is true for DEPTH, BASE_SKIN, ATTACHMENT_COVER and ARMOR_ONLY SKIN, and
            // false for SKIN in other modes. Example: ARMOR_ONLY SKIN without shading gets 64, and
            // with shading gets 0.
            builder.withDepthStencilState(RenderPipelineUtil.depthStencilLike(base, kind == LayerKind.DEPTH || kind == LayerKind.BASE_SKIN || kind == LayerKind.ATTACHMENT_COVER || (kind == LayerKind.SKIN && mode == TranslucentArmorConfig.RenderMode.ARMOR_ONLY), SKIN_DEPTH_BIAS, constant));
        }
        if (noShading) {
            // Unshaded pipelines compile with this extra shader define; shading is part of the
            // key, so lit and flat pipelines stay separate.
            builder.withShaderDefine("NO_CARDINAL_LIGHTING");
        }

        RenderPipeline pipeline = builder.build();
        // The pipeline is passed through IrisCompat, depth pipelines through their own
        // registration, and whatever it returns is what gets cached.
        if (kind == LayerKind.DEPTH) {
            return IrisCompat.registerDepthPipeline(pipeline);
        }
        return IrisCompat.registerEntityPipeline(pipeline, translucent);
    }

    /**
     * Each of these order helpers ignores the mode and returns its fixed constant.
     */
    private static int legOrder(TranslucentArmorConfig.RenderMode mode) {
        return LEG_SKIN_ORDER;
    }

    private static int bodyOrder(TranslucentArmorConfig.RenderMode mode) {
        return BODY_SKIN_ORDER;
    }

    private static int armOrder(TranslucentArmorConfig.RenderMode mode) {
        return ARM_SKIN_ORDER;
    }

    private static int headOrder(TranslucentArmorConfig.RenderMode mode) {
        return HEAD_SKIN_ORDER;
    }

    private static Method findRenderLayerFactory() {
        Class<?>[] expected = {String.class, RenderSetup.class};
        // getDeclaredMethods has no defined order, so if several static methods match, any one of
        // them may be picked.
        for (Method method : RenderType.class.getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) || method.getReturnType() != RenderType.class) {
                continue;
            }

            if (Arrays.equals(method.getParameterTypes(), expected)) {
                // The matching method may not be public, so access is forced before it is cached.
                method.setAccessible(true);
                return method;
            }
        }

        throw new IllegalStateException("Could not locate RenderLayer.of(String, RenderSetup)");
    }

    /**
     * DEPTH is the through-blocks prepass, BASE_SKIN comes from basePlayerSkinLayer, SKIN covers
     * armored parts and mob skins, and ATTACHMENT_COVER covers the cape or elytra.
     */
    private enum LayerKind {
        DEPTH,
        BASE_SKIN,
        SKIN,
        ATTACHMENT_COVER
    }

    /**
     * Only the id reaches the layer and pipeline names and keys; all four levels carry zero
     * constant and scale.
     */
    private enum BiasLevel {
        FAR("far", 0.0F, 0.0F),
        NEAR("near", 0.0F, 0.0F),
        CLOSE("close", 0.0F, 0.0F),
        EXTREME("extreme", 0.0F, 0.0F);

        private final String id;
        private final float constant;
        private final float scale;

        BiasLevel(String id, float constant, float scale) {
            this.id = id;
            this.constant = constant;
            this.scale = scale;
        }

        private String id() {
            return id;
        }

        private float constant() {
            return constant;
        }

        private float scale() {
            return scale;
        }

        /**
         * Thresholds are squared distances: under 1 block is EXTREME, under 2 CLOSE, under 4 NEAR.
         * For example, 3 blocks gives 9 and so NEAR; crossing a threshold switches to a different
         * cached layer.
         */
        private static BiasLevel forDistance(double squaredDistance) {
            if (squaredDistance < 1.0) {
                return EXTREME;
            }
            if (squaredDistance < 4.0) {
                return CLOSE;
            }
            if (squaredDistance < 16.0) {
                return NEAR;
            }
            return FAR;
        }
    }

    private record LayerKey(LayerKind kind, Identifier texture, TranslucentArmorConfig.RenderMode mode, boolean translucent, BiasLevel bias, boolean noShading, boolean totemTinted) {
    }

    /**
     * Same fields as LayerKey minus the texture, which lets pipelines be shared across skins.
     */
    private record PipelineKey(LayerKind kind, TranslucentArmorConfig.RenderMode mode, boolean translucent, BiasLevel bias, boolean noShading, boolean totemTinted) {
    }

    /**
     * One flag per body part; the projection methods split a set into per-group subsets for
     * separate draws.
     */
    private record Visibility(boolean head, boolean body, boolean leftArm, boolean rightArm, boolean leftLeg, boolean rightLeg) {
        private static final Visibility HEAD_ONLY = new Visibility(true, false, false, false, false, false);
        /**
         * Head, body and arms without legs; used for the cape and elytra cover draw.
         */
        private static final Visibility ATTACHMENT_COVER = new Visibility(true, true, true, true, false, false);

        private boolean anyVisible() {
            return head || body || leftArm || rightArm || leftLeg || rightLeg;
        }

        private boolean headOnly() {
            // True only for the head alone, so the attachment cover, which also sets the head,
            // does not count.
            return head && !body && !leftArm && !rightArm && !leftLeg && !rightLeg;
        }

        private Visibility bodyOnly() {
            // The projections below always clear the head, so renderSkin submits it separately
            // through HEAD_ONLY.
            return new Visibility(false, body, false, false, false, false);
        }

        private Visibility armsOnly() {
            return new Visibility(false, false, leftArm, rightArm, false, false);
        }

        private Visibility legsOnly() {
            return new Visibility(false, false, false, false, leftLeg, rightLeg);
        }

        private Visibility withoutHead() {
            // Keeps every part except the head.
            return new Visibility(false, body, leftArm, rightArm, leftLeg, rightLeg);
        }
    }
}
