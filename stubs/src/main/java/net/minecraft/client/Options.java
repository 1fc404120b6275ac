// Stand-in for Minecraft's Options: only what the mod and the stand-in game use.
package net.minecraft.client;

import net.fabricmc.fabric.impl.client.keymapping.KeyMappingRegistryImpl;

public class Options {
    /** The game's key mappings with the mods' ones that Fabric API adds. */
    public final KeyMapping[] keyMappings = KeyMappingRegistryImpl.process(new KeyMapping[0]);
}
