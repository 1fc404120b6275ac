// Stand-in for Minecraft's client (Minecraft): only what the mod and the stand-in game use.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.resources.SplashManager;
import net.minecraft.client.server.IntegratedServer;

public class Minecraft {
    private static Minecraft instance;

    public final Gui gui;
    public final Options options;
    public final Font font = new Font();
    public final PrintStream out;
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    private final User user = new User("Steve");
    /**
     * A fixed profile named Steve with a name-based UUID; the real client takes its user and
     * profile from the launch arguments.
     */
    private final GameProfile gameProfile = new GameProfile(UUID.nameUUIDFromBytes("Steve".getBytes()), "Steve");
    private final SkinManager skinManager = new SkinManager();
    private final SplashManager splashManager = new SplashManager();
    private final EntityRenderDispatcher entityRenderDispatcher;
    private IntegratedServer singleplayerServer;

    /** Starts the game: the loader reads the mods, then every client entrypoint runs, then the options take their key mappings. */
    public Minecraft(Path gameDir, PrintStream out) {
        instance = this;
        this.out = out;
        // The mods are read here, inside the game's constructor; with Fabric Loader this happens
        // in the launcher before the game's main method runs.
        FabricLoaderImpl.INSTANCE.prepare(gameDir);
        this.gui = new Gui(this);
        this.entityRenderDispatcher = new EntityRenderDispatcher();
        for (ClientModInitializer initializer : FabricLoaderImpl.INSTANCE.getEntrypoints("client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }
        this.options = new Options();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** One client tick: the open screen's tick, the player's, then the end-of-tick event. */
    public void tick() {
        if (this.gui.screen() != null) {
            this.gui.screen().tick();
        }
        if (this.player != null) {
            this.player.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Joins a world: a singleplayer world runs an integrated server, a remote one does not. */
    public void joinWorld(boolean remote) {
        this.level = new ClientLevel();
        this.singleplayerServer = remote ? null : new IntegratedServer();
        this.player = new LocalPlayer(this.level, this.gameProfile, this.skinManager.createLookup(this.gameProfile, false).get());
        this.gameMode = new MultiPlayerGameMode(this);
    }

    public void disconnect() {
        this.level = null;
        this.player = null;
        this.gameMode = null;
        this.singleplayerServer = null;
    }

    public IntegratedServer getSingleplayerServer() {
        return this.singleplayerServer;
    }

    public User getUser() {
        return this.user;
    }

    public GameProfile getGameProfile() {
        return this.gameProfile;
    }

    public SkinManager getSkinManager() {
        return this.skinManager;
    }

    public SplashManager getSplashManager() {
        return this.splashManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return this.entityRenderDispatcher;
    }
}
