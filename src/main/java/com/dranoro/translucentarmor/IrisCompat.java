/*
 * Registers render pipelines with the Iris shader API through reflection, so the code runs whether
 * or not those classes are present. The first call to bridge builds a Bridge holding the API
 * instance, its program enum class and the assignPipeline method, or null when the classes are
 * missing, the API minor revision is below 3, or reflection fails; that result is cached for all
 * later calls. register records each pipeline in a set and maps a program name to an enum constant
 * before assigning.
 */
package com.dranoro.translucentarmor;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class IrisCompat {
	private static final String IRIS_API_CLASS = "net.irisshaders.iris.api.v0.IrisApi";
	private static final String IRIS_PROGRAM_CLASS = "net.irisshaders.iris.api.v0.IrisProgram";

	private static final Set<RenderPipeline> REGISTERED_PIPELINES = ConcurrentHashMap.newKeySet();

	private static volatile Bridge bridge;
	private static volatile boolean initialized;
	private static volatile boolean warned;

	private IrisCompat() {
	}

	public static void initialize() {
		bridge();
	}

	public static RenderPipeline registerEntityPipeline(RenderPipeline pipeline, boolean translucent) {
		register(pipeline, translucent ? "ENTITIES_TRANSLUCENT" : "ENTITIES");
		return pipeline;
	}

	public static RenderPipeline registerArmorPipeline(RenderPipeline pipeline, boolean translucent) {
		return registerEntityPipeline(pipeline, translucent);
	}

	public static RenderPipeline registerDepthPipeline(RenderPipeline pipeline) {
		register(pipeline, "ENTITIES");
		return pipeline;
	}

	private static void register(RenderPipeline pipeline, String programName) {
		Bridge activeBridge = bridge();
		// The pipeline is added to the set before assignment, so a pipeline whose assignment fails
		// is not tried again, and a second register call for the same pipeline returns here.
		if (activeBridge == null || !REGISTERED_PIPELINES.add(pipeline)) {
			return;
		}
		// A program name that is not an enum constant in the loaded API falls back to
		// ENTITIES_TRANSLUCENT.
		if (!activeBridge.assign(pipeline, programName)) {
			activeBridge.assign(pipeline, "ENTITIES_TRANSLUCENT");
		}
	}

	/**
	 * Double-checked lazy init: the volatile initialized flag is set only after bridge is written,
	 * so a thread that sees it true also sees the stored bridge, including a null one.
	 */
	private static Bridge bridge() {
		if (initialized) {
			return bridge;
		}
		synchronized (IrisCompat.class) {
			if (initialized) {
				return bridge;
			}
			bridge = createBridge();
			initialized = true;
			return bridge;
		}
	}

	private static Bridge createBridge() {
		try {
			ClassLoader loader = IrisCompat.class.getClassLoader();
			Class<?> apiClass = Class.forName(IRIS_API_CLASS, false, loader);
			Class<?> programClass = Class.forName(IRIS_PROGRAM_CLASS, false, loader);
			Object api = apiClass.getMethod("getInstance").invoke(null);
			int minorRevision = (Integer) apiClass.getMethod("getMinorApiRevision").invoke(api);
			if (minorRevision < 3) {
				return null;
			}
			Method assignPipeline = apiClass.getMethod("assignPipeline", RenderPipeline.class, programClass);
			return new Bridge(api, programClass, assignPipeline);
		} catch (ClassNotFoundException ignored) {
			return null;
		} catch (ReflectiveOperationException | LinkageError exception) {
			warn(exception);
			return null;
		}
	}

	private static void warn(Throwable throwable) {
		if (warned) {
			return;
		}
		warned = true;
		System.err.println("Alex's Skin Over Armor: Iris pipeline registration failed: " + throwable);
	}

	private record Bridge(Object api, Class<?> programClass, Method assignPipeline) {
		private boolean assign(RenderPipeline pipeline, String programName) {
			try {
				// Enum.valueOf throws IllegalArgumentException for an unknown name, which becomes
				// a false return so register can try the fallback program.
				Object program = Enum.valueOf(programClass.asSubclass(Enum.class), programName);
				assignPipeline.invoke(api, pipeline, program);
				return true;
			} catch (IllegalArgumentException ignored) {
				return false;
			} catch (ReflectiveOperationException | LinkageError exception) {
				warn(exception);
				return false;
			}
		}
	}
}
