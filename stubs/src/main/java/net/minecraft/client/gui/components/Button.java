// Stand-in for the game's Button: a label that is pressed; written as [label].
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public final Component label;
    private final OnPress onPress;

    private Button(Component label, OnPress onPress) {
        this.label = label;
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component label, OnPress onPress) { return new Builder(label, onPress); }
    public void press() { onPress.onPress(this); }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.lines.add(new GuiGraphics.Line("[" + label.getString() + "]", 0xFFFFFF));
    }

    public interface OnPress { void onPress(Button button); }

    public static class Builder {
        private final Component label;
        private final OnPress onPress;

        private Builder(Component label, OnPress onPress) {
            this.label = label;
            this.onPress = onPress;
        }

        /**
         * This stub drops the position and size given here; the game's builder keeps them for the
         * button it builds.
         */
        public Builder m_252987_(int x, int y, int width, int height) { return this; }
        public Button m_253136_() { return new Button(label, onPress); }
    }
}
