// Stand-in for the game's CommandSourceStack: who typed a command, and where its answers go.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public ServerPlayer m_230896_() { return player; }
    public void m_81352_(Component message) { send(message); }
    /**
     * This stub ignores broadcastToOps; the game also relays the message to operators when it is
     * true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { send(message.get()); }

    private void send(Component message) {
        if (player != null) player.m_213846_(message);
        else server.consoleMessages.add(message);
    }
}
