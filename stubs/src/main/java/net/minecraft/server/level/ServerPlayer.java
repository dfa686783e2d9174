// Stand-in for the game's ServerPlayer: keeps the system messages it is sent.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

import java.util.ArrayList;
import java.util.List;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final List<Component> messages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, String name) {
        super(server.m_129783_(), name);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return f_8924_.m_129783_(); }
    /**
     * Only stores the message; the game's player sends it to its client.
     */
    public void m_213846_(Component message) { messages.add(message); }
}
