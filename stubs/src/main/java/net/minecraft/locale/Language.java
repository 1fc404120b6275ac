// Stand-in for Minecraft's Language: only what the mod and the stand-in game use.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/** Holds the en_us strings of every assets/<namespace>/lang/en_us.json on the class path. */
public final class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    private Language() {
        try {
            // Only class path folders are read here, and every namespace's en_us.json is merged,
            // whereas the game's default language reads just the minecraft namespace's file.
            for (URL url : Collections.list(ClassLoader.getSystemResources("assets"))) {
                // Class path folders only: the stand-in game runs from the built classes.
                if ("file".equals(url.getProtocol())) {
                    this.load(Path.of(url.toURI()));
                }
            }
        } catch (Exception exception) {
            System.err.println("Could not load languages: " + exception);
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return this.strings.getOrDefault(key, key);
    }

    private void load(Path assets) throws IOException {
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path file : namespaces.map(namespace -> namespace.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                try (InputStream in = Files.newInputStream(file)) {
                    for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                        this.strings.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
        }
    }
}
