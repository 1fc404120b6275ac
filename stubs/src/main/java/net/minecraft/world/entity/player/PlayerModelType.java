// Stand-in for Minecraft's PlayerModelType: only what the mod and the stand-in game use.
package net.minecraft.world.entity.player;

public enum PlayerModelType {
    SLIM("slim"),
    WIDE("wide");

    private final String id;

    PlayerModelType(String id) {
        this.id = id;
    }

    public String id() {
        return this.id;
    }
}
