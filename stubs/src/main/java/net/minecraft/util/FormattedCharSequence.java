// Stand-in for Minecraft's FormattedCharSequence: only what the mod and the stand-in game use.
package net.minecraft.util;

public interface FormattedCharSequence {
}
