package com.dranoro.translucentarmor;

import java.util.List;
import java.util.stream.Stream;

/** Reads the submit lines the console prints, and changes settings on the settings screen. */
final class Submits {
    private Submits() {
    }

    /** The submit lines (preview lines too) at this order. */
    static List<String> at(String out, int order) {
        return lines(out).filter(line -> line.startsWith("order=" + order + " ")).toList();
    }

    /** The submit lines holding every part. */
    static List<String> with(String out, String... parts) {
        return lines(out).filter(line -> Stream.of(parts).allMatch(line::contains)).toList();
    }

    /** The skin's submits: the depth prepass, the four part orders and the cover. */
    static List<String> skin(String out) {
        return lines(out).filter(line -> {
            int order = Integer.parseInt(line.substring(6, line.indexOf(' ')));
            return order >= 999_960 && order <= 1_000_007;
        }).toList();
    }

    /** The value after " key=" in a submit line. */
    static String field(String line, String key) {
        int start = line.indexOf(" " + key + "=") + key.length() + 2;
        int end = line.indexOf(' ', start);
        return line.substring(start, end < 0 ? line.length() : end);
    }

    /** Opens the settings from the mods list, takes the steps, then clicks Done. */
    static void settings(String... steps) {
        Stream<String> commands = Stream.concat(Stream.concat(Stream.of("mods"), Stream.of(steps)), Stream.of("click Done"));
        String out = GameConsole.run(commands.toArray(String[]::new));
        if (out.contains("cannot ") || out.contains("nothing to click")) {
            throw new AssertionError(out);
        }
    }

    private static Stream<String> lines(String out) {
        return out.lines().map(String::trim).filter(line -> line.startsWith("order="));
    }
}
