// Stand-in for Minecraft's KeyBindsScreen: only what the mod and the stand-in game use.
package net.minecraft.client.gui.screens.options.controls;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Lists every key mapping under its category, with its key; Done or Escape goes back to the last screen. */
public class KeyBindsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public KeyBindsScreen(Screen lastScreen, Options options) {
        super(Component.literal("Key Binds"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void init() {
        int y = 20;
        KeyMapping.Category category = null;
        for (KeyMapping mapping : this.options.keyMappings) {
            if (mapping.getCategory() != category) {
                category = mapping.getCategory();
                y += 10;
            }
            // These key buttons do nothing when pressed, unlike Minecraft's, which wait for the
            // next key to rebind the mapping; there is no scrolling list or reset button either.
            this.addRenderableWidget(Button.builder(mapping.getTranslatedKeyMessage(), button -> {
            }).bounds(this.width / 2 + 10, y, 75, 20).build());
            y += 20;
        }
        this.addRenderableWidget(Button.builder(Component.literal("Done"), button -> this.onClose()).bounds(this.width / 2 - 100, this.height - 29, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(this.font, this.title, this.width / 2, 8, -1);
        int y = 20;
        KeyMapping.Category category = null;
        for (KeyMapping mapping : this.options.keyMappings) {
            if (mapping.getCategory() != category) {
                category = mapping.getCategory();
                graphics.centeredText(this.font, category.label(), this.width / 2, y, -1);
                y += 10;
            }
            graphics.text(this.font, Component.translatable(mapping.getName()), this.width / 2 - 150, y + 6, -1);
            y += 20;
        }
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        this.minecraft.gui.setScreen(this.lastScreen);
    }
}
