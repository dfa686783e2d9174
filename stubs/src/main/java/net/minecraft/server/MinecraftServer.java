// Stand-in for the game's MinecraftServer: one overworld on a world folder, its players and commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList players = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final List<Component> consoleMessages = new ArrayList<>();

    public MinecraftServer(Path worldFolder) {
        overworld = new ServerLevel(this, new DimensionDataStorage(worldFolder.resolve("data")));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public ServerLevel m_129783_() { return overworld; }
    public PlayerList m_6846_() { return players; }

    public ServerPlayer login(String name) {
        ServerPlayer player = new ServerPlayer(this, name);
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    // A typed command line of a player, or of the console when the player is null
    public void command(ServerPlayer player, String line) {
        CommandSourceStack source = new CommandSourceStack(this, player);
        try {
            dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (IllegalArgumentException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }

    public void chat(ServerPlayer player, String text) {
        Component message = Component.m_237113_(text);
        if (MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, message))) return;
        Component line = Component.m_237113_("<" + player.m_7755_().getString() + "> ").m_7220_(message);
        players.m_11314_().forEach(p -> p.m_213846_(line));
    }

    public void tick() {
        for (ServerPlayer player : players.m_11314_()) {
            player.f_19797_++;
            // Only per-player tick events are posted here; the game also posts server and level
            // tick events each tick.
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    /**
     * Only the overworld's saved data is written here; the game's shutdown also saves chunks,
     * players and every dimension.
     */
    public void stop() { overworld.m_8895_().save(); }
}
