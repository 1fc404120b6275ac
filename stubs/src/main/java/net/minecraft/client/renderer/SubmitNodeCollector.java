// Stand-in for Minecraft's SubmitNodeCollector: only what the mod and the stand-in game use.
package net.minecraft.client.renderer;

/** Takes what is to be drawn; {@link #order(int)} gives the collector of one order (lower orders draw first). */
public interface SubmitNodeCollector extends OrderedSubmitNodeCollector {
    OrderedSubmitNodeCollector order(int order);

    interface CustomGeometryRenderer {
    }
}
