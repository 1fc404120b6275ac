// Stand-in for Minecraft's IntegratedServer: only what the mod and the stand-in game use.
package net.minecraft.client.server;

/** The singleplayer world's server; the client only checks that it exists. */
public class IntegratedServer {
}
