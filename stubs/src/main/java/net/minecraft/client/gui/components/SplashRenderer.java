// Stand-in for Minecraft's SplashRenderer: only what the mod and the stand-in game use.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record SplashRenderer(Component splash) {
}
