// Stand-in for Minecraft's TextureAtlasSprite: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

/** A named texture on an atlas. */
public final class TextureAtlasSprite {
    private final Identifier name;

    public TextureAtlasSprite(Identifier atlasLocation, Identifier name) {
        this.name = name;
    }

    public Identifier name() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name.toString();
    }
}
