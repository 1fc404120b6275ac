// Stand-in for Minecraft's SkinManager: only what the mod and the stand-in game use.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

/** Every profile's skin is its default skin with a cape, as if its account had one. */
public class SkinManager {
    public Supplier<PlayerSkin> createLookup(GameProfile profile, boolean requireSecure) {
        PlayerSkin base = DefaultPlayerSkin.get(profile);
        Identifier cape = Identifier.fromNamespaceAndPath("minecraft", "textures/entity/cape/" + profile.name().toLowerCase() + ".png");
        return () -> new PlayerSkin(base.body(), new PlayerSkin.Texture(cape), base.elytra(), base.model());
    }
}
