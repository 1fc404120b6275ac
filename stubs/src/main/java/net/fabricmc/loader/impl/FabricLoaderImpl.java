// Stand-in for Fabric Loader's FabricLoaderImpl: only what the mod and the stand-in game use.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.MixinAgent;

/**
 * Knows the mods on the class path (each {@code fabric.mod.json}) and the game folder. The game calls
 * {@link #prepare} once at start, then runs the {@code client} entrypoints; without it the game folder
 * is the {@code game.dir} system property, else {@code run}.
 */
public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    /** Mod id to entrypoint key to class names, in class path order. */
    private final Map<String, Map<String, List<String>>> entrypoints = new LinkedHashMap<>();
    /** One instance per entrypoint class, as Fabric Loader keeps them. */
    private final Map<String, Object> instances = new HashMap<>();
    private Path configDir;

    private FabricLoaderImpl() {
    }

    /** Reads every {@code fabric.mod.json} on the class path; the config folder becomes gameDir/config. */
    public void prepare(Path gameDir) {
        entrypoints.clear();
        for (JsonObject mod : MixinAgent.readModJsons()) {
            Map<String, List<String>> byKey = new LinkedHashMap<>();
            JsonObject points = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
            for (String key : points.keySet()) {
                List<String> names = new ArrayList<>();
                for (JsonElement entry : points.getAsJsonArray(key)) {
                    names.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
                }
                byKey.put(key, names);
            }
            entrypoints.put(mod.get("id").getAsString(), byKey);
        }
        configDir = gameDir.resolve("config");
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Path getConfigDir() {
        mods();
        return configDir;
    }

    /** Every mod's entrypoints for key, created once each. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Map<String, List<String>> byKey : mods().values()) {
            for (String className : byKey.getOrDefault(key, List.of())) {
                result.add(instance(className, type));
            }
        }
        return result;
    }

    /** Mod id to that mod's (first) entrypoint for key, for the mods that have one. */
    public <T> Map<String, T> getEntrypointsByMod(String key, Class<T> type) {
        Map<String, T> result = new LinkedHashMap<>();
        mods().forEach((id, byKey) -> {
            List<String> classNames = byKey.getOrDefault(key, List.of());
            if (!classNames.isEmpty()) {
                result.put(id, instance(classNames.get(0), type));
            }
        });
        return result;
    }

    private Map<String, Map<String, List<String>>> mods() {
        if (configDir == null) {
            prepare(Path.of(System.getProperty("game.dir", "run")));
        }
        return entrypoints;
    }

    private <T> T instance(String className, Class<T> type) {
        Object instance = instances.computeIfAbsent(className, name -> {
            try {
                return Class.forName(name, true, ClassLoader.getSystemClassLoader()).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create entrypoint " + name, e);
            }
        });
        if (!type.isInstance(instance)) {
            throw new IllegalStateException("Entrypoint " + className + " is not a " + type.getName());
        }
        return type.cast(instance);
    }
}
