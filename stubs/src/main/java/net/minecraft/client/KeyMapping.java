// Stand-in for Minecraft's KeyMapping: only what the mod and the stand-in game use.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final Category category;
    private InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, int keyCode, Category category) {
        this.name = name;
        this.key = InputConstants.getKey(keyCode);
        this.category = category;
        ALL.put(name, this);
    }

    /** A key press: every mapping bound to the key counts one click. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : ALL.values()) {
            if (mapping.key == key && key != InputConstants.UNKNOWN) {
                mapping.clickCount++;
            }
        }
    }

    public static KeyMapping get(String name) {
        return ALL.get(name);
    }

    public boolean consumeClick() {
        if (this.clickCount == 0) {
            return false;
        }
        this.clickCount--;
        return true;
    }

    /**
     * This takes effect at the next click, because click scans every mapping; in Minecraft the
     * key-to-mapping table changes only on a later resetMapping call.
     */
    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public String getName() {
        return this.name;
    }

    public Category getCategory() {
        return this.category;
    }

    public Component getTranslatedKeyMessage() {
        return this.key.getDisplayName();
    }

    public record Category(Identifier id) {
        private static final List<Category> CATEGORIES = new ArrayList<>();

        public static Category register(Identifier id) {
            Category category = new Category(id);
            if (CATEGORIES.contains(category)) {
                throw new IllegalArgumentException("Category '" + id + "' is already registered.");
            }
            CATEGORIES.add(category);
            return category;
        }

        public Component label() {
            return Component.translatable("key.category." + this.id.getNamespace() + "." + this.id.getPath());
        }
    }
}
