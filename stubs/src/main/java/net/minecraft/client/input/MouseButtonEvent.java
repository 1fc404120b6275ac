// Stand-in for Minecraft's MouseButtonEvent: only what the mod and the stand-in game use.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
