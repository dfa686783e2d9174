// Stand-in for the game's Minecraft client: its player and the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public ServerPlayer player;
    public Screen screen;

    public static Minecraft m_91087_() { return INSTANCE; }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.m_6575_(this, 427, 240);
    }
}
