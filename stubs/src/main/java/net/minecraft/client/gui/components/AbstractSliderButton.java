// Stand-in for Minecraft's AbstractSliderButton: only what the mod and the stand-in game use.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        this.setValueFromMouse(event.x());
    }

    @Override
    protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
        this.setValueFromMouse(event.x());
    }

    /** The knob is 8 pixels wide, so the track runs from x + 4 to the right edge - 4. */
    private void setValueFromMouse(double mouseX) {
        double old = this.value;
        this.value = Math.max(0.0D, Math.min(1.0D, (mouseX - (this.getX() + 4)) / (this.getWidth() - 8)));
        if (old != this.value) {
            this.applyValue();
        }
        this.updateMessage();
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // This slider draws plain colour fills where Minecraft's slider draws sprites, and it has
        // no key handling, while the game's slider also moves with the arrow keys.
        graphics.fill(this.getX(), this.getY(), this.getRight(), this.getBottom(), 0xFF000000);
        int knobX = this.getX() + (int) (this.value * (this.getWidth() - 8));
        graphics.fill(knobX, this.getY(), knobX + 8, this.getBottom(), this.active ? 0xFFC6C6C6 : 0xFF555555);
        graphics.centeredText(Minecraft.getInstance().font, this.getMessage(), this.getX() + this.getWidth() / 2, this.getY() + (this.getHeight() - 8) / 2, this.active ? -1 : -6250336);
    }
}
