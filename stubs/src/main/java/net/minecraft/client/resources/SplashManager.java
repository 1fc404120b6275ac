// Stand-in for Minecraft's SplashManager: only what the mod and the stand-in game use.
package net.minecraft.client.resources;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.network.chat.Component;

public class SplashManager {
    private static final List<String> SPLASHES = List.of("Splash 1", "Splash 2", "Splash 3", "Splash 4", "Splash 5");

    /** A random title splash. */
    public SplashRenderer getSplash() {
        return new SplashRenderer(Component.literal(SPLASHES.get(ThreadLocalRandom.current().nextInt(SPLASHES.size()))));
    }
}
