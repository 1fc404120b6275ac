/*
 * Holds a per-thread snapshot of preview settings between begin and end; get returns null and
 * active returns false outside that span.
 */
package com.dranoro.translucentarmor;

public final class PreviewConfigContext {
	private static final ThreadLocal<Snapshot> ACTIVE = new ThreadLocal<>();

	private PreviewConfigContext() {
	}

	/**
	 * Stores a copy of the config and clamps visibleTotems to 0..2, e.g. 5 becomes 2 and -1
	 * becomes 0.
	 */
	public static void begin(TranslucentArmorConfig config, int visibleTotems, float bodyYawOffset) {
		ACTIVE.set(new Snapshot(config.copy(), Math.max(0, Math.min(2, visibleTotems)), bodyYawOffset));
	}

	public static void end() {
		ACTIVE.remove();
	}

	public static Snapshot get() {
		return ACTIVE.get();
	}

	public static boolean active() {
		return ACTIVE.get() != null;
	}

	public record Snapshot(TranslucentArmorConfig config, int visibleTotems, float bodyYawOffset) {
	}
}
