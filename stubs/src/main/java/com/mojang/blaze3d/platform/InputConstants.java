// Stand-in for Blaze3D's InputConstants: only what the mod and the stand-in game use.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    public static final Key UNKNOWN = new Key("", -1);
    /** Letters and digits are named by their character; these keys by their GLFW names. */
    private static final Map<String, Integer> NAMED = Map.of("ESCAPE", GLFW.GLFW_KEY_ESCAPE, "ENTER", GLFW.GLFW_KEY_ENTER,
            "SPACE", GLFW.GLFW_KEY_SPACE, "TAB", GLFW.GLFW_KEY_TAB, "LEFT_SHIFT", GLFW.GLFW_KEY_LEFT_SHIFT,
            "LEFT_CONTROL", GLFW.GLFW_KEY_LEFT_CONTROL, "LEFT_ALT", GLFW.GLFW_KEY_LEFT_ALT);
    private static final Map<Integer, Key> KEYS = new HashMap<>();

    private InputConstants() {
    }

    /** A keyboard key by GLFW code. */
    public static Key getKey(int keyCode) {
        if (keyCode == UNKNOWN.getValue()) {
            return UNKNOWN;
        }
        return KEYS.computeIfAbsent(keyCode, code -> {
            for (Map.Entry<String, Integer> entry : NAMED.entrySet()) {
                if (entry.getValue().equals(code)) {
                    return new Key(entry.getKey(), code);
                }
            }
            return new Key(Character.toString((char) code.intValue()), code);
        });
    }

    /** A keyboard key by name ("P", "7", "ESCAPE"), or null when there is no such key. */
    public static Key getKey(String name) {
        String upper = name.toUpperCase();
        if (NAMED.containsKey(upper)) {
            return getKey(NAMED.get(upper));
        }
        boolean letterOrDigit = upper.length() == 1 && (upper.charAt(0) >= 'A' && upper.charAt(0) <= 'Z' || upper.charAt(0) >= '0' && upper.charAt(0) <= '9');
        return letterOrDigit ? getKey(upper.charAt(0)) : null;
    }

    public static final class Key {
        private final String name;
        private final int value;

        private Key(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public Component getDisplayName() {
            return this == UNKNOWN ? Component.literal("Not bound") : Component.literal(this.name);
        }
    }
}
