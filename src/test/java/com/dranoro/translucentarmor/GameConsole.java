/*
 * Runs one game per JVM inside a game folder that is wiped on start. start optionally writes a
 * settings file before the game is created. run starts the game on first use, clears the captured
 * output, runs each command in turn and returns only what those commands printed. savedConfig and
 * configFile read back the settings file the game wrote. A second start throws, so a test that
 * needs a custom settings file must be the first to start the game in its JVM.
 */
package com.dranoro.translucentarmor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;

/**
 * The stand-in game, started once per test JVM in a fresh game folder, driven by console commands
 * as a person would type them.
 */
final class GameConsole {
    /**
     * The folder can be overridden with the game.dir system property.
     */
    static final Path GAME_DIR = Path.of(System.getProperty("game.dir", "target/test-game"));
    static final Path CONFIG_FILE = GAME_DIR.resolve("config/translucentarmor.json");
    /**
     * Captures everything the game prints. run resets it before each batch, so each call returns
     * only its own output.
     */
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    /**
     * Null until the first start, which makes it both the handle and the started flag.
     */
    private static Main game;

    private GameConsole() {
    }

    /** Starts the game with this settings file already on disk (null: none). */
    static synchronized void start(String configJson) {
        // Only one game may exist per JVM; a second start would otherwise reuse the same folder
        // and output.
        if (game != null) {
            throw new IllegalStateException("The game is already running in this JVM");
        }
        try {
            if (Files.exists(GAME_DIR)) {
                try (Stream<Path> files = Files.walk(GAME_DIR)) {
                    // Reverse path order lists children before their parents, so each directory is
                    // already empty when it is deleted.
                    for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                        Files.delete(file);
                    }
                }
            }
            // With null, no settings file is written, so the game starts with its own defaults.
            if (configJson != null) {
                Files.createDirectories(CONFIG_FILE.getParent());
                Files.writeString(CONFIG_FILE, configJson);
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        // The print stream flushes automatically and writes UTF-8, matching how run decodes the
        // output.
        game = new Main(GAME_DIR, new PrintStream(OUTPUT, true, StandardCharsets.UTF_8));
    }

    /** Runs the commands in order and returns what the game printed. */
    static synchronized String run(String... commands) {
        if (game == null) {
            // An implicit start uses no settings file.
            start(null);
        }
        OUTPUT.reset();
        for (String command : commands) {
            game.run(command);
        }
        return OUTPUT.toString(StandardCharsets.UTF_8);
    }

    /**
     * Parses the file as it is now on disk. It throws if the game has not written it yet.
     */
    static JsonObject savedConfig() {
        return JsonParser.parseString(configFile()).getAsJsonObject();
    }

    static String configFile() {
        try {
            return Files.readString(CONFIG_FILE);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
