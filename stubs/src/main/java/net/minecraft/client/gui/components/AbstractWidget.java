// Stand-in for the game's AbstractWidget: what a screen holds and renders.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public abstract class AbstractWidget {
    /**
     * Abstract here; the game's render is concrete and calls renderWidget.
     */
    public abstract void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
