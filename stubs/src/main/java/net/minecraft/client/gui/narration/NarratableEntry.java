// Stand-in for Minecraft's NarratableEntry: only what the mod and the stand-in game use.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
