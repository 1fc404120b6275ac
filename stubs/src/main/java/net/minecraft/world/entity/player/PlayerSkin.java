// Stand-in for Minecraft's PlayerSkin: only what the mod and the stand-in game use.
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

/** The cape and the elytra texture are null when the skin has none. */
public record PlayerSkin(Texture body, Texture cape, Texture elytra, PlayerModelType model) {
    public record Texture(Identifier texturePath) {
    }
}
