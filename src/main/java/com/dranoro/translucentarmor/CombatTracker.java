package com.dranoro.translucentarmor;

/**
 * Tracks the combat state: after the last combat event, combat stays active
 * for a configurable number of seconds.
 */
public final class CombatTracker {
    /**
     * Nanosecond timestamp of the last combat event, or MIN_VALUE if combat has
     * not been seen yet.
     */
    private static long lastCombatNanos = Long.MIN_VALUE;

    private CombatTracker() {
    }

    /**
     * Starts (or refreshes) the combat cooldown.
     */
    public static void markCombat() {
        lastCombatNanos = System.nanoTime();
    }

    /**
     * True if the player is currently in combat (based on the last combat event,
     * the timer cooldown, or the settings preview toggle).
     */
    public static boolean isActive(TranslucentArmorConfig config) {
        if (!config.combatSettingsEnabled)
            return false;

        if (config.previewCombatActive)
            return true;

        // Required before the subtraction below, because nanoTime minus MIN_VALUE overflows and
        // could read as recent combat.
        if (lastCombatNanos == Long.MIN_VALUE)
            return false;

        // Seconds to nanoseconds, e.g. 2.5 s gives 2_500_000_000; any fraction of a nanosecond is
        // truncated.
        long cooldownNanos = (long) (config.combatCooldownSeconds * 1_000_000_000d);

        // Comparing an elapsed difference rather than raw timestamps stays correct if nanoTime
        // wraps. The exact boundary still counts as active.
        return System.nanoTime() - lastCombatNanos <= cooldownNanos;
    }

    /**
     * True if the skin overlay should be completely disabled right now.
     */
    public static boolean temporarilyDisabled(TranslucentArmorConfig config) {
        return isActive(config) && config.combatTurnOff;
    }

    /**
     * @return The effective translucent skin opacity. Combat scales the skin
     * alpha only.
     */
    public static float combatSkinOpacity(float baseOpacity, TranslucentArmorConfig config) {
        // With combatTurnOff set, opacity stays at baseOpacity; temporarilyDisabled covers that
        // case.
        if (!isActive(config) || config.combatTurnOff)
            return baseOpacity;

        return baseOpacity * config.combatOpacityMultiplier;
    }

    /**
     * @return The effective equipment opacity. Combat only dims the skin alpha.
     */
    public static float equipmentOpacity(float baseOpacity, TranslucentArmorConfig config) {
        return baseOpacity;
    }

    /**
     * @return Seconds left in the combat cooldown, or 0 if combat is not active.
     */
    public static float secondsRemaining(TranslucentArmorConfig config) {
        if (!isActive(config))
            return 0f;

        double cooldownNanos = config.combatCooldownSeconds * 1_000_000_000d;
        double elapsedNanos = System.nanoTime() - lastCombatNanos;

        // Clamped at 0 because nanoTime can advance between the isActive check and this read.
        return (float) Math.max(0.0d, (cooldownNanos - elapsedNanos) / 1_000_000_000d);
    }
}
