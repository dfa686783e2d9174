// Stand-in for the game's Screen: its widgets, rendered as text lines.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public abstract class Screen {
    protected final Component title;
    public final List<AbstractWidget> widgets = new ArrayList<>();
    protected Minecraft minecraft;
    protected Font f_96547_;
    public int f_96543_, f_96544_;

    protected Screen(Component title) { this.title = title; }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_7856_();
    }

    protected void m_7856_() {}
    protected <T extends AbstractWidget> T m_142416_(T widget) { widgets.add(widget); return widget; }
    protected void m_169413_() { widgets.clear(); }
    public void m_7379_() { minecraft.m_91152_(null); }
    /**
     * Draws nothing here, where the game's screen fills a background.
     */
    public void m_280273_(GuiGraphics graphics) {}
    /**
     * Always false here, where the game's screen passes scrolling to the child under the mouse.
     */
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }
    public boolean m_7043_() { return true; }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        widgets.forEach(w -> w.m_88315_(graphics, mouseX, mouseY, partialTick));
    }
}
