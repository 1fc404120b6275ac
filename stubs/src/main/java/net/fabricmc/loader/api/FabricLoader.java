// Stand-in for Fabric Loader's FabricLoader: only what the mod and the stand-in game use.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    /** The game folder's {@code config} folder, which exists. */
    Path getConfigDir();
}
