// Stand-in for Minecraft's User: only what the mod and the stand-in game use.
package net.minecraft.client;

public record User(String name) {
    public String getName() {
        return this.name;
    }
}
