// Stand-in for Minecraft's Component: only what the mod and the stand-in game use.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    /** The key is looked up in the loaded language files when the text is read. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }

    String getString();
}
