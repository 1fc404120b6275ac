// Stand-in for Minecraft's Gui: only what the mod and the stand-in game use.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Holds the open screen (the window is 427 by 240 at GUI scale 2) and shows action-bar messages. */
public class Gui {
    private final Minecraft minecraft;
    private Screen screen;
    private int width = 427;
    private int height = 240;

    Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return this.screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this.width, this.height);
        }
    }

    /** A window resize: the open screen is laid out again. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (this.screen != null) {
            this.screen.init(width, height);
        }
    }

    public void setOverlayMessage(Component message, boolean animate) {
        this.minecraft.out.println("[action bar] " + message.getString());
    }
}
