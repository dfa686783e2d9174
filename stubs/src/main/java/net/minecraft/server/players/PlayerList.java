// Stand-in for the game's PlayerList: the players online.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /**
     * The game's list has no such method; players join it as they log in.
     */
    public void add(ServerPlayer player) { players.add(player); }
    public List<ServerPlayer> m_11314_() { return players; }
    public ServerPlayer m_11255_(String name) { return players.stream().filter(p -> p.m_7755_().getString().equalsIgnoreCase(name)).findFirst().orElse(null); }
    public ServerPlayer m_11259_(UUID uuid) { return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null); }
}
