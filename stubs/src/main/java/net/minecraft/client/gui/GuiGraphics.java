// Stand-in for the game's GuiGraphics: text is written as lines with their colour, fills draw nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public record Line(String text, int color) {}

    public final List<Line> lines = new ArrayList<>();

    public void m_280137_(Font font, String text, int x, int y, int color) { lines.add(new Line(text, color)); }
    /**
     * Empty body; the game's fill paints the rectangle.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}
}
