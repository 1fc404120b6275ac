package com.dranoro.translucentarmor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class TranslucentArmorConfigManager {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("translucentarmor.json");
	/**
	 * Loaded once when the class initializes. CONFIG_PATH is declared above this line, so it is
	 * already set when loadInternal runs.
	 */
	private static TranslucentArmorConfig config = loadInternal();

	private TranslucentArmorConfigManager() {
	}

	public static synchronized TranslucentArmorConfig get() {
		return config;
	}

	/**
	 * Validates before swapping, so get() only hands out validated configs. This does not write to
	 * disk; save() does that.
	 */
	public static synchronized void set(TranslucentArmorConfig newConfig) {
		newConfig.validate();
		config = newConfig;
	}

	public static synchronized void save() {
		config.validate();
		writeConfig(config);
	}

	/**
	 * Failures are only logged and never reach the caller.
	 */
	private static void writeConfig(TranslucentArmorConfig value) {
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
				GSON.toJson(value, writer);
			}
		} catch (Exception exception) {
			System.err.println("[Morgan's Skin Over Armor] Could not save config: " + exception.getMessage());
		}
	}

	private static TranslucentArmorConfig loadInternal() {
		if (!Files.isRegularFile(CONFIG_PATH)) {
			return TranslucentArmorConfig.defaults();
		}
		try {
			JsonObject saved;
			try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
				saved = JsonParser.parseReader(reader).getAsJsonObject();
			}
			// Starts from the defaults as JSON, so keys absent from the file keep their default
			// values. They are not validated yet, so unset flags and the -1 brightnesses still
			// follow the file's legacy keys when validate runs.
			JsonObject merged = GSON.toJsonTree(new TranslucentArmorConfig()).getAsJsonObject();
			// A file is marked for rewriting when configVersion is missing, unreadable or below 1,
			// or when it lacks any default key. The keys come from the validated defaults, because
			// the flags that start as null are not in the unvalidated object above.
			boolean migrated = savedVersion(saved) < 1;
			for (String key : GSON.toJsonTree(TranslucentArmorConfig.defaults()).getAsJsonObject().keySet()) {
				if (!saved.has(key)) {
					migrated = true;
				}
			}
			// Saved values override the defaults. Keys that are not in the defaults are copied as
			// well and left for Gson to handle.
			for (Map.Entry<String, JsonElement> entry : saved.entrySet()) {
				merged.add(entry.getKey(), entry.getValue());
			}
			TranslucentArmorConfig loaded = GSON.fromJson(merged, TranslucentArmorConfig.class);
			if (loaded == null) {
				return TranslucentArmorConfig.defaults();
			}
			loaded.validate();
			if (migrated) {
				writeConfig(loaded);
			}
			return loaded;
		} catch (Exception exception) {
			System.err.println("[Morgan's Skin Over Armor] Could not load config; using defaults: "
					+ exception.getMessage());
			return TranslucentArmorConfig.defaults();
		}
	}

	/**
	 * Returns 0 when the key is absent or is not an int.
	 */
	private static int savedVersion(JsonObject saved) {
		try {
			return saved.has("configVersion") ? saved.get("configVersion").getAsInt() : 0;
		} catch (RuntimeException ignored) {
			return 0;
		}
	}
}
