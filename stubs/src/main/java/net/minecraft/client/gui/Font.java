// Stand-in for Minecraft's Font: only what the mod and the stand-in game use.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** Every glyph is taken as 6 pixels wide, the width of most of the game's default font. */
    public int width(Component text) {
        return text.getString().length() * 6;
    }

    public enum DisplayMode {
    }
}
