/*
 * Holds the user settings for translucent rendering of players, armor, capes, held items and totem
 * tint as public mutable fields, plus the clamping and legacy-migration rules that make them
 * usable. A caller gets one from defaults() or sets fields directly, and then must call
 * validate(). That call fills null Booleans, moves deprecated values into their newer fields and
 * clamps numeric fields into range. Query methods such as armorOpacity and totemColor read those
 * normalised values. copy() gives an independent snapshot with the legacy fields neutralised, and
 * the nested enums supply labels and next() cycling for settings buttons.
 */
package com.dranoro.translucentarmor;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;

public final class TranslucentArmorConfig {
    /**
     * Written into configVersion on every validate(), whatever version was stored.
     */
    public static final int CURRENT_CONFIG_VERSION = 1;
    /**
     * Sentinel for activationDistance meaning no distance limit. distanceInfinite() compares
     * against it exactly, which works because validateDistance returns this exact value for any
     * negative or non-finite input.
     */
    public static final float INFINITE_DISTANCE = -1.0F;
    public static final float MAX_ACTIVATION_DISTANCE = 64.0F;
    public static final float MAX_COMBAT_COOLDOWN_SECONDS = 120.0F;
    /**
     * Floor used by skinOpacity(value) for both the global skin opacity and the combat multiplier,
     * so neither can reach zero after validate().
     */
    public static final float MIN_SKIN_OPACITY = 0.01F;
    public int configVersion = CURRENT_CONFIG_VERSION;
    public boolean enabled = true;
    public RenderMode renderMode = RenderMode.ARMOR_ONLY;
    public TargetMode targetMode = TargetMode.EVERYONE;
    public boolean affectMobs = false;
    public CapeLayer capeLayer = CapeLayer.ABOVE_SKIN;
    public boolean elytraAboveSkin = true;
    public ItemLayer itemLayer = ItemLayer.ABOVE_SKIN;
    public NoShadingTarget noShadingTarget = NoShadingTarget.NONE;
    /**
     * Null means unset. validate() derives noShadingEnabled from noShadingTarget and the player
     * and armor flags from the target's affects methods, while the cape flag just falls back to
     * true. Callers read them through the same-named methods, which treat null as false.
     */
    public Boolean noShadingEnabled = null;
    public Boolean noShadingPlayer = null;
    public Boolean noShadingArmor = null;
    public Boolean noShadingCape = Boolean.TRUE;
    /**
     * After validate() this is one of three things: INFINITE_DISTANCE, exactly 0 (see
     * distanceDisabled), or a value from 1 to 64.
     */
    public float activationDistance = INFINITE_DISTANCE;
    public float skinOpacity = 1.0F;
    public float skinBrightness = 1.0F;
    public float globalArmorOpacity = 1.0F;
    public float globalArmorBrightness = 1.0F;
    public boolean globalSkinOpacityEnabled = true;
    public boolean globalSkinBrightnessEnabled = true;
    public boolean globalArmorOpacityEnabled = true;
    public boolean globalArmorBrightnessEnabled = true;
    public boolean helmetArmorEnabled = true;
    public boolean chestplateArmorEnabled = true;
    public boolean leggingsArmorEnabled = true;
    public boolean bootsArmorEnabled = true;
    public boolean leftHandEnabled = true;
    public boolean rightHandEnabled = true;
    public boolean helmetSkinEnabled = true;
    public boolean chestplateSkinEnabled = true;
    public boolean leggingsSkinEnabled = true;
    public boolean bootsSkinEnabled = true;
    /**
     * Per-slot skin opacities are clamped to 0..1, unlike the global skinOpacity, which keeps its
     * 0.01 floor.
     */
    public float helmetSkinOpacity = 1.0F;
    public float chestplateSkinOpacity = 1.0F;
    public float leggingsSkinOpacity = 1.0F;
    public float bootsSkinOpacity = 1.0F;
    public float helmetOpacity = 1.0F;
    public float chestplateOpacity = 1.0F;
    public float leggingsOpacity = 1.0F;
    public float bootsOpacity = 1.0F;
    public float leftHandOpacity = 1.0F;
    public float rightHandOpacity = 1.0F;
    /**
     * A negative brightness means inherit. validate() replaces it with the clamped legacy
     * equipmentBrightness, so with defaults each slot ends at 1.0.
     */
    public float helmetBrightness = -1.0F;
    public float chestplateBrightness = -1.0F;
    public float leggingsBrightness = -1.0F;
    public float bootsBrightness = -1.0F;
    public float leftHandBrightness = -1.0F;
    public float rightHandBrightness = -1.0F;
    /**
     * Only consumed by validate(), as the fallback for slot brightnesses that are still negative.
     * It is clamped to 0.25..1 before that use.
     */
    @Deprecated public float equipmentBrightness = 1.0F;
    public boolean glintAboveSkin = true;
    public boolean splashTextEnabled = true;
    /**
     * Marked transient, so serializers that honour the modifier skip it; copy() still carries it
     * over.
     */
    public transient boolean previewCombatActive = false;
    public boolean requireFullArmorSet = false;
    public boolean combatSettingsEnabled = false;
    public boolean combatTurnOff = false;
    public float combatOpacityMultiplier = 1.0F;
    public float combatCooldownSeconds = 15.0F;
    public boolean totemTintEnabled = false;
    public boolean totemTintCombatOnly = false;
    public TotemTintTarget totemTintTarget = TotemTintTarget.BOTH;
    /**
     * Same null-means-derive pattern as the noShading flags, resolved from totemTintTarget in
     * validate().
     */
    public Boolean totemTintPlayer = null;
    public Boolean totemTintArmor = null;
    public Boolean totemTintCape = Boolean.TRUE;
    public float totemTintStrength = 0.75F;
    public boolean damageTintEnabled = true;
    public boolean previewExampleArmor = true;
    public String previewArmorPreset = "DIAMOND";
    public boolean previewEnchanted = true;
    public boolean previewElytra = false;
    public boolean previewItems = true;
    /**
     * Tint colours indexed by visible totem count (0, 1, or 2 and more). Each channel is clamped
     * to 0..255 by validate() and again by pack().
     */
    public int zeroTotemRed = 255, zeroTotemGreen = 70, zeroTotemBlue = 70;
    public int oneTotemRed = 255, oneTotemGreen = 220, oneTotemBlue = 55;
    public int twoTotemRed = 70, twoTotemGreen = 255, twoTotemBlue = 115;

    /**
     * Legacy fields. validate() migrates opacity and affectedByLight and then neutralises them,
     * and copy() writes the neutral values directly.
     */
    @Deprecated public float opacity = -1.0F;
    @Deprecated public Boolean affectedByLight = null;
    @Deprecated public int red = 255;
    @Deprecated public int green = 255;
    @Deprecated public int blue = 255;

    /**
     * Unlike a bare constructor, the result has its null Boolean flags resolved: no shading is off
     * with the player and armor flags true, and totem tint covers both skin and armor. Every slot
     * brightness is also turned from -1 into 1.0.
     */
    public static TranslucentArmorConfig defaults() {
        TranslucentArmorConfig config = new TranslucentArmorConfig();
        config.validate();
        return config;
    }

    /**
     * Copies field by field; enum, String and boxed Boolean values are immutable, so the shared
     * references cannot change underneath either object. The five legacy fields are not copied but
     * set to their neutral values, so validate() on the copy cannot re-run a migration that
     * already happened. Any new field must be added here by hand or the copy keeps the constructor
     * default.
     */
    public TranslucentArmorConfig copy() {
        TranslucentArmorConfig copy = new TranslucentArmorConfig();
        copy.configVersion = this.configVersion;
        copy.enabled = this.enabled;
        copy.renderMode = this.renderMode;
        copy.targetMode = this.targetMode;
        copy.affectMobs = this.affectMobs;
        copy.capeLayer = this.capeLayer;
        copy.elytraAboveSkin = this.elytraAboveSkin;
        copy.itemLayer = this.itemLayer;
        copy.noShadingTarget = this.noShadingTarget;
        copy.noShadingEnabled = this.noShadingEnabled;
        copy.noShadingPlayer = this.noShadingPlayer;
        copy.noShadingArmor = this.noShadingArmor;
        copy.noShadingCape = this.noShadingCape;
        copy.activationDistance = this.activationDistance;
        copy.skinOpacity = this.skinOpacity;
        copy.skinBrightness = this.skinBrightness;
        copy.globalArmorOpacity = this.globalArmorOpacity;
        copy.globalArmorBrightness = this.globalArmorBrightness;
        copy.globalSkinOpacityEnabled = this.globalSkinOpacityEnabled;
        copy.globalSkinBrightnessEnabled = this.globalSkinBrightnessEnabled;
        copy.globalArmorOpacityEnabled = this.globalArmorOpacityEnabled;
        copy.globalArmorBrightnessEnabled = this.globalArmorBrightnessEnabled;
        copy.helmetArmorEnabled = this.helmetArmorEnabled;
        copy.chestplateArmorEnabled = this.chestplateArmorEnabled;
        copy.leggingsArmorEnabled = this.leggingsArmorEnabled;
        copy.bootsArmorEnabled = this.bootsArmorEnabled;
        copy.leftHandEnabled = this.leftHandEnabled;
        copy.rightHandEnabled = this.rightHandEnabled;
        copy.helmetSkinEnabled = this.helmetSkinEnabled;
        copy.chestplateSkinEnabled = this.chestplateSkinEnabled;
        copy.leggingsSkinEnabled = this.leggingsSkinEnabled;
        copy.bootsSkinEnabled = this.bootsSkinEnabled;
        copy.helmetSkinOpacity = this.helmetSkinOpacity;
        copy.chestplateSkinOpacity = this.chestplateSkinOpacity;
        copy.leggingsSkinOpacity = this.leggingsSkinOpacity;
        copy.bootsSkinOpacity = this.bootsSkinOpacity;
        copy.helmetOpacity = this.helmetOpacity;
        copy.chestplateOpacity = this.chestplateOpacity;
        copy.leggingsOpacity = this.leggingsOpacity;
        copy.bootsOpacity = this.bootsOpacity;
        copy.leftHandOpacity = this.leftHandOpacity;
        copy.rightHandOpacity = this.rightHandOpacity;
        copy.helmetBrightness = this.helmetBrightness;
        copy.chestplateBrightness = this.chestplateBrightness;
        copy.leggingsBrightness = this.leggingsBrightness;
        copy.bootsBrightness = this.bootsBrightness;
        copy.leftHandBrightness = this.leftHandBrightness;
        copy.rightHandBrightness = this.rightHandBrightness;
        copy.equipmentBrightness = this.equipmentBrightness;
        copy.glintAboveSkin = this.glintAboveSkin;
        copy.splashTextEnabled = this.splashTextEnabled;
        copy.previewCombatActive = this.previewCombatActive;
        copy.requireFullArmorSet = this.requireFullArmorSet;
        copy.combatSettingsEnabled = this.combatSettingsEnabled;
        copy.combatTurnOff = this.combatTurnOff;
        copy.combatOpacityMultiplier = this.combatOpacityMultiplier;
        copy.combatCooldownSeconds = this.combatCooldownSeconds;
        copy.totemTintEnabled = this.totemTintEnabled;
        copy.totemTintCombatOnly = this.totemTintCombatOnly;
        copy.totemTintTarget = this.totemTintTarget;
        copy.totemTintPlayer = this.totemTintPlayer;
        copy.totemTintArmor = this.totemTintArmor;
        copy.totemTintCape = this.totemTintCape;
        copy.totemTintStrength = this.totemTintStrength;
        copy.damageTintEnabled = this.damageTintEnabled;
        copy.previewExampleArmor = this.previewExampleArmor;
        copy.previewArmorPreset = this.previewArmorPreset;
        copy.previewEnchanted = this.previewEnchanted;
        copy.previewElytra = this.previewElytra;
        copy.previewItems = this.previewItems;
        copy.zeroTotemRed = this.zeroTotemRed;
        copy.zeroTotemGreen = this.zeroTotemGreen;
        copy.zeroTotemBlue = this.zeroTotemBlue;
        copy.oneTotemRed = this.oneTotemRed;
        copy.oneTotemGreen = this.oneTotemGreen;
        copy.oneTotemBlue = this.oneTotemBlue;
        copy.twoTotemRed = this.twoTotemRed;
        copy.twoTotemGreen = this.twoTotemGreen;
        copy.twoTotemBlue = this.twoTotemBlue;
        copy.opacity = -1.0F;
        copy.affectedByLight = null;
        copy.red = 255;
        copy.green = 255;
        copy.blue = 255;
        return copy;
    }

    /**
     * Normalises in place, and a second call changes nothing. Order matters: legacy migrations run
     * before the clamps that consume their results.
     */
    public void validate() {
        this.configVersion = CURRENT_CONFIG_VERSION;
        if (this.renderMode == null) this.renderMode = RenderMode.ARMOR_ONLY;
        if (this.targetMode == null) this.targetMode = TargetMode.EVERYONE;
        if (this.capeLayer == null) this.capeLayer = CapeLayer.ABOVE_SKIN;
        if (this.itemLayer == null) this.itemLayer = ItemLayer.ABOVE_SKIN;
        if (this.noShadingTarget == null) this.noShadingTarget = NoShadingTarget.NONE;
        // A legacy affectedByLight becomes the target before the flags below are derived from it, so
        // false (flat lighting) turns no shading on for player and armor.
        if (this.affectedByLight != null) { this.noShadingTarget = this.affectedByLight ? NoShadingTarget.NONE : NoShadingTarget.BOTH; this.affectedByLight = null; }
        // Enabled is taken from the target before the next line rewrites NONE. A stored target of
        // NONE therefore yields enabled false with the player and armor flags both true, so
        // switching shading on later covers both.
        if (this.noShadingEnabled == null) this.noShadingEnabled = this.noShadingTarget != NoShadingTarget.NONE;
        if (this.noShadingTarget == NoShadingTarget.NONE) this.noShadingTarget = NoShadingTarget.BOTH;
        if (this.noShadingPlayer == null) this.noShadingPlayer = this.noShadingTarget.affectsPlayer();
        if (this.noShadingArmor == null) this.noShadingArmor = this.noShadingTarget.affectsArmor();
        if (this.noShadingCape == null) this.noShadingCape = true;
        if (this.totemTintTarget == null) this.totemTintTarget = TotemTintTarget.BOTH;
        if (this.totemTintPlayer == null) this.totemTintPlayer = this.totemTintTarget.affectsSkin();
        if (this.totemTintArmor == null) this.totemTintArmor = this.totemTintTarget.affectsArmor();
        if (this.totemTintCape == null) this.totemTintCape = true;
        // A missing or blank preset falls back to "DIAMOND".
        if (this.previewArmorPreset == null || this.previewArmorPreset.isBlank()) this.previewArmorPreset = "DIAMOND";
        // Legacy opacity only migrates when it lies in 0..1, so the stored -1 default skips it. It
        // lands in skinOpacity before the clamp below, so an old 0.0 ends as 0.01.
        if (this.opacity >= 0.0F && this.opacity <= 1.0F) { this.skinOpacity = this.opacity; this.opacity = -1.0F; }
        // Examples: NaN or -5 becomes -1 (infinite), 0 stays 0 (disabled), 0.4 rises to 1 and 100
        // drops to 64.
        this.activationDistance = validateDistance(this.activationDistance);
        this.skinOpacity = skinOpacity(this.skinOpacity);
        this.skinBrightness = clamp(this.skinBrightness, 0.25F, 1.0F);
        this.globalArmorOpacity = unit(this.globalArmorOpacity);
        this.globalArmorBrightness = clamp(this.globalArmorBrightness, 0.25F, 1.0F);
        this.helmetSkinOpacity = unit(this.helmetSkinOpacity);
        this.chestplateSkinOpacity = unit(this.chestplateSkinOpacity);
        this.leggingsSkinOpacity = unit(this.leggingsSkinOpacity);
        this.bootsSkinOpacity = unit(this.bootsSkinOpacity);
        this.helmetOpacity = unit(this.helmetOpacity);
        this.chestplateOpacity = unit(this.chestplateOpacity);
        this.leggingsOpacity = unit(this.leggingsOpacity);
        this.bootsOpacity = unit(this.bootsOpacity);
        this.leftHandOpacity = unit(this.leftHandOpacity);
        this.rightHandOpacity = unit(this.rightHandOpacity);
        // Must run before the next line, which uses it as the fallback. For example,
        // helmetBrightness -1 with equipmentBrightness 0.6 gives 0.6, while a stored 0.1 rises to
        // 0.25.
        this.equipmentBrightness = clamp(this.equipmentBrightness, 0.25F, 1.0F);
        this.helmetBrightness = brightnessOrLegacy(this.helmetBrightness, this.equipmentBrightness); this.chestplateBrightness = brightnessOrLegacy(this.chestplateBrightness, this.equipmentBrightness); this.leggingsBrightness = brightnessOrLegacy(this.leggingsBrightness, this.equipmentBrightness); this.bootsBrightness = brightnessOrLegacy(this.bootsBrightness, this.equipmentBrightness); this.leftHandBrightness = brightnessOrLegacy(this.leftHandBrightness, this.equipmentBrightness); this.rightHandBrightness = brightnessOrLegacy(this.rightHandBrightness, this.equipmentBrightness);
        // The multiplier shares the skin-opacity floor, so 0 becomes 0.01.
        this.combatOpacityMultiplier = skinOpacity(this.combatOpacityMultiplier);
        this.combatCooldownSeconds = clamp(this.combatCooldownSeconds, 0.0F, MAX_COMBAT_COOLDOWN_SECONDS);
        // Combat-only tint is cleared whenever combat settings are off, so re-enabling combat
        // settings later starts with it off.
        if (!this.combatSettingsEnabled) this.totemTintCombatOnly = false;
        this.totemTintStrength = unit(this.totemTintStrength);
        this.zeroTotemRed = channel(this.zeroTotemRed); this.zeroTotemGreen = channel(this.zeroTotemGreen); this.zeroTotemBlue = channel(this.zeroTotemBlue); this.oneTotemRed = channel(this.oneTotemRed); this.oneTotemGreen = channel(this.oneTotemGreen); this.oneTotemBlue = channel(this.oneTotemBlue); this.twoTotemRed = channel(this.twoTotemRed); this.twoTotemGreen = channel(this.twoTotemGreen); this.twoTotemBlue = channel(this.twoTotemBlue);
        // The legacy colour is reset to white on every call, matching copy().
        this.red = 255; this.green = 255; this.blue = 255;
    }

    /**
     * The count is clamped to 0..2, so negatives use the zero-totem colour and 5 uses the
     * two-totem one. The result is 0xRRGGBB with no alpha; the default zero-totem colour (255, 70,
     * 70) packs to 0xFF4646.
     */
    public int totemColor(int visibleTotems) { return switch (clampTotemCount(visibleTotems)) { case 0 -> pack(this.zeroTotemRed, this.zeroTotemGreen, this.zeroTotemBlue); case 1 -> pack(this.oneTotemRed, this.oneTotemGreen, this.oneTotemBlue); default -> pack(this.twoTotemRed, this.twoTotemGreen, this.twoTotemBlue); }; }

    /**
     * Inverse of totemColor, and bits above the low 24 are ignored. For example, 0x80123456 stores
     * red 0x12, green 0x34 and blue 0x56 into the set chosen by the clamped count.
     */
    public void setTotemColor(int visibleTotems, int rgb) {
        int r = rgb >> 16 & 255; int g = rgb >> 8 & 255; int b = rgb & 255;
        switch (clampTotemCount(visibleTotems)) { case 0 -> { this.zeroTotemRed=r; this.zeroTotemGreen=g; this.zeroTotemBlue=b;} case 1 -> { this.oneTotemRed=r; this.oneTotemGreen=g; this.oneTotemBlue=b;} default -> { this.twoTotemRed=r; this.twoTotemGreen=g; this.twoTotemBlue=b;} }
    }

    /**
     * These exact float comparisons hold because validateDistance returns literal 0 and -1 for
     * those cases.
     */
    public boolean distanceDisabled() { return this.activationDistance == 0.0F; }
    public boolean distanceInfinite() { return this.activationDistance == INFINITE_DISTANCE; }

    /**
     * Multiplies the slot's own opacity (1 when that piece's override is off) by the global armor
     * opacity (1 when off), then clamps to 0..1. For example, chest 0.5 with global 0.8 gives 0.4.
     * Non-armor slots still receive the global factor.
     */
    public float armorOpacity(EquipmentSlot slot) {
        float pieceOpacity =
                switch (slot) {
                    case HEAD -> this.helmetArmorEnabled ? this.helmetOpacity : 1.0F;
                    case CHEST -> this.chestplateArmorEnabled ? this.chestplateOpacity : 1.0F;
                    case LEGS -> this.leggingsArmorEnabled ? this.leggingsOpacity : 1.0F;
                    case FEET -> this.bootsArmorEnabled ? this.bootsOpacity : 1.0F;
                    default -> 1.0F;
                };
        float global = this.globalArmorOpacityEnabled ? this.globalArmorOpacity : 1.0F;
        return unit(pieceOpacity * global);
    }
    /**
     * Returns the per-arm value only, and a disabled arm gives 1. Unlike armorOpacity, no global
     * factor applies.
     */
    public float handOpacity(HumanoidArm arm) { return arm == HumanoidArm.LEFT ? this.leftHandEnabled ? this.leftHandOpacity : 1.0F : this.rightHandEnabled ? this.rightHandOpacity : 1.0F; }
    /**
     * Same shape as armorOpacity: each piece is gated by its armor-enabled flag, and the product
     * is clamped to 0.25..1. For example, 0.5 × 0.4 = 0.2 becomes 0.25.
     */
    public float armorBrightness(EquipmentSlot slot) {
        float pieceBrightness =
                switch (slot) {
                    case HEAD -> this.helmetArmorEnabled ? this.helmetBrightness : 1.0F;
                    case CHEST -> this.chestplateArmorEnabled ? this.chestplateBrightness : 1.0F;
                    case LEGS -> this.leggingsArmorEnabled ? this.leggingsBrightness : 1.0F;
                    case FEET -> this.bootsArmorEnabled ? this.bootsBrightness : 1.0F;
                    default -> 1.0F;
                };
        float global = this.globalArmorBrightnessEnabled ? this.globalArmorBrightness : 1.0F;
        return clamp(pieceBrightness * global, 0.25F, 1.0F);
    }
    /**
     * Gives the skin opacity under each armor slot, gated by the skin-enabled flags. The global
     * skin factor is not multiplied in here, and non-armor slots give 1.
     */
    public float armorSkinOpacity(EquipmentSlot slot) { return switch (slot) { case HEAD -> this.helmetSkinEnabled ? this.helmetSkinOpacity : 1.0F; case CHEST -> this.chestplateSkinEnabled ? this.chestplateSkinOpacity : 1.0F; case LEGS -> this.leggingsSkinEnabled ? this.leggingsSkinOpacity : 1.0F; case FEET -> this.bootsSkinEnabled ? this.bootsSkinOpacity : 1.0F; default -> 1.0F; }; }
    /**
     * Returns the stored value unclamped; it lies in 0.25..1 only after validate().
     */
    public float handBrightness(HumanoidArm arm) { return arm == HumanoidArm.LEFT ? this.leftHandEnabled ? this.leftHandBrightness : 1.0F : this.rightHandEnabled ? this.rightHandBrightness : 1.0F; }

    /**
     * Null counts as false, so these getters work even before validate() resolves the flags.
     */
    public boolean noShadingEnabled() { return Boolean.TRUE.equals(this.noShadingEnabled); }
    public boolean noShadingPlayer() { return Boolean.TRUE.equals(this.noShadingPlayer); }
    public boolean noShadingArmor() { return Boolean.TRUE.equals(this.noShadingArmor); }
    public boolean noShadingCape() { return Boolean.TRUE.equals(this.noShadingCape); }
    public boolean totemTintPlayer() { return Boolean.TRUE.equals(this.totemTintPlayer); }
    public boolean totemTintArmor() { return Boolean.TRUE.equals(this.totemTintArmor); }
    public boolean totemTintCape() { return Boolean.TRUE.equals(this.totemTintCape); }
    /**
     * Returns 1 (no change) when the matching global toggle is off.
     */
    public float effectiveSkinOpacity() { return this.globalSkinOpacityEnabled ? this.skinOpacity : 1.0F; }
    public float effectiveSkinBrightness() { return this.globalSkinBrightnessEnabled ? this.skinBrightness : 1.0F; }
    public boolean itemsAboveSkin() { return this.itemLayer == ItemLayer.ABOVE_SKIN; }

    /**
     * Maps any count to 0, 1 or 2 for the colour switches.
     */
    private static int clampTotemCount(int count){return Math.max(0,Math.min(2,count));}
    /**
     * pack clamps each channel before shifting, so an out-of-range value cannot spill into a
     * neighbouring byte. validateDistance, declared on the same line, screens NaN and infinity
     * before clamping because clamp alone would pass NaN through.
     */
    private static int pack(int r,int g,int b){return channel(r)<<16|channel(g)<<8|channel(b);}    private static float validateDistance(float value) {
        if (!Float.isFinite(value) || value < 0.0F) return INFINITE_DISTANCE;
        if (value == 0.0F) return 0.0F;
        return clamp(value, 1.0F, MAX_ACTIVATION_DISTANCE);
    }
    private static int channel(int value) { return Math.max(0, Math.min(255, value)); }
    private static float unit(float value) { return clamp(value, 0.0F, 1.0F); }
    private static float brightnessOrLegacy(float value, float legacy) { return !Float.isFinite(value) || value < 0.0F ? legacy : clamp(value, 0.25F, 1.0F); }

    /**
     * Public so other code can apply the same 0.01..1 bound.
     */
    public static float skinOpacity(float value) { return clamp(value, MIN_SKIN_OPACITY, 1.0F); }

    /**
     * Math.min and Math.max return NaN for a NaN argument, so NaN comes back unchanged. Callers
     * that need a number screen it first, as validateDistance and brightnessOrLegacy do.
     */
    private static float clamp(float value, float minimum, float maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }

    /**
     * Each constant carries its display label. next() cycles through the constants in declaration
     * order, wrapping from the last to the first.
     */
    public enum RenderMode {
        ARMOR_ONLY("Through armor only"),
        THROUGH_BLOCKS("Through armor and blocks (broken)");

        private final String label;

        RenderMode(String label) {
            this.label = label;
        }

        public String label() {
            return this.label;
        }

        /**
         * For example, THROUGH_BLOCKS wraps to ARMOR_ONLY.
         */
        public RenderMode next() {
            RenderMode[] values = values();
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    public enum TargetMode {
        SELF("Self"),
        OTHERS("Others"),
        EVERYONE("Everyone");

        private final String label;

        TargetMode(String label) {
            this.label = label;
        }

        public String label() {
            return this.label;
        }

        /**
         * For example, EVERYONE wraps back to SELF.
         */
        public TargetMode next() {
            TargetMode[] values = values();
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    /**
     * Same label-and-cycle pattern with two constants, so next() simply toggles.
     */
    public enum CapeLayer {
        ABOVE_SKIN("Above skin"),
        BELOW_SKIN("Below skin");

        private final String label;
        CapeLayer(String label){this.label=label;}
        public String label(){return this.label;}
        public CapeLayer next(){CapeLayer[] values=values();return values[(this.ordinal()+1)%values.length];}
    }

    /**
     * Same two-constant toggle as CapeLayer.
     */
    public enum ItemLayer {
        ABOVE_SKIN("Above skin"),
        BELOW_SKIN("Below skin");

        private final String label;
        ItemLayer(String label){this.label=label;}
        public String label(){return this.label;}
        public ItemLayer next(){ItemLayer[] values=values();return values[(this.ordinal()+1)%values.length];}
    }

    public enum NoShadingTarget {
        NONE("Off"),
        PLAYER("Player"),
        ARMOR("Armor"),
        BOTH("Player + armor");

        private final String label;
        NoShadingTarget(String label){this.label=label;}
        public String label(){return this.label;}
        /**
         * PLAYER and BOTH affect the player, and ARMOR and BOTH affect armor; NONE affects
         * neither.
         */
        public boolean affectsPlayer(){return this==PLAYER||this==BOTH;}
        public boolean affectsArmor(){return this==ARMOR||this==BOTH;}
        /**
         * The cycle skips NONE: NONE and BOTH both go to PLAYER, so stepping never reaches the off
         * state. validate() carries that state in noShadingEnabled instead.
         */
        public NoShadingTarget next(){return switch(this){case NONE,BOTH->PLAYER;case PLAYER->ARMOR;case ARMOR->BOTH;};}
    }

    /**
     * Mirrors NoShadingTarget without an off constant. affectsSkin and affectsArmor seed the boxed
     * flags in validate(), and next() wraps BOTH to SKIN.
     */
    public enum TotemTintTarget {
        SKIN("Player skin"),
        ARMOR("Armor"),
        BOTH("Skin + armor");

        private final String label;
        TotemTintTarget(String label){this.label=label;}
        public String label(){return this.label;}
        public boolean affectsSkin(){return this==SKIN||this==BOTH;}
        public boolean affectsArmor(){return this==ARMOR||this==BOTH;}
        public TotemTintTarget next(){TotemTintTarget[] values=values();return values[(this.ordinal()+1)%values.length];}
    }
}
