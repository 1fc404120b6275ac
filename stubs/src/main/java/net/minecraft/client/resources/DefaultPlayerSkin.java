// Stand-in for Minecraft's DefaultPlayerSkin: only what the mod and the stand-in game use.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

/** The game's built-in skins; a profile without a skin of its own gets one picked by its id. */
public final class DefaultPlayerSkin {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};
    private static final PlayerSkin[] DEFAULT_SKINS = new PlayerSkin[NAMES.length * 2];
    private static final PlayerSkin DEFAULT_SKIN = create("steve", PlayerModelType.WIDE);

    static {
        for (int i = 0; i < NAMES.length; i++) {
            DEFAULT_SKINS[i] = create(NAMES[i], PlayerModelType.SLIM);
            DEFAULT_SKINS[NAMES.length + i] = create(NAMES[i], PlayerModelType.WIDE);
        }
    }

    private DefaultPlayerSkin() {
    }

    public static PlayerSkin getDefaultSkin() {
        return DEFAULT_SKIN;
    }

    public static PlayerSkin get(GameProfile profile) {
        return get(profile.id());
    }

    public static PlayerSkin get(UUID id) {
        return DEFAULT_SKINS[Math.floorMod(id.hashCode(), DEFAULT_SKINS.length)];
    }

    private static PlayerSkin create(String name, PlayerModelType model) {
        Identifier texture = Identifier.withDefaultNamespace("textures/entity/player/" + model.id() + "/" + name + ".png");
        return new PlayerSkin(new PlayerSkin.Texture(texture), null, null, model);
    }
}
