// Stand-in for Fabric Loader's ClientModInitializer: only what the mod and the stand-in game use.
package net.fabricmc.api;

/** A mod's {@code client} entrypoint; the game calls it once at start. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
