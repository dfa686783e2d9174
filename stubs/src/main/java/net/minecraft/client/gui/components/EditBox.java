// Stand-in for the game's EditBox: a text field; written as its value, or its hint when empty.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Draws its value, or its hint when empty whatever the focus; the constructor ignores the font,
 * position, size and title.
 */
public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component title) {}

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        m_94144_(value);
    }

    public void m_257771_(Component hint) { this.hint = hint; }
    public String m_94155_() { return value; }
    public void m_94144_(String value) { this.value = value.length() > maxLength ? value.substring(0, maxLength) : value; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.lines.add(new GuiGraphics.Line(value.isEmpty() && hint != null ? hint.getString() : value, 0xE0E0E0));
    }
}
