// Stand-in for Minecraft's MutableComponent: only what the mod and the stand-in game use.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translate;
    private final List<Component> siblings = new ArrayList<>();
    private Integer color;

    MutableComponent(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    /**
     * Keeps the colour as a bare RGB field read back by getColor, unlike the game, which stores it
     * in the component's Style.
     */
    public MutableComponent withColor(int color) {
        this.color = color & 0xFFFFFF;
        return this;
    }

    public MutableComponent append(Component sibling) {
        this.siblings.add(sibling);
        return this;
    }

    /** The RGB colour set with withColor, or null. */
    public Integer getColor() {
        return this.color;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(this.translate ? Language.getInstance().getOrDefault(this.text) : this.text);
        for (Component sibling : this.siblings) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return this.getString();
    }
}
