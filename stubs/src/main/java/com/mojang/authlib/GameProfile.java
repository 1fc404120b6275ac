// Stand-in for Mojang authlib's GameProfile: only what the mod and the stand-in game use.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
