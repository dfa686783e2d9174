/*
 * Registers the /kingdom and /kc commands and carries out their actions. Bare /kingdom and its
 * menu and gui subcommands all go to openMenu, which only sends a PacketOpenMenu to the calling
 * player. /kc reads the sender's kingdom from KingdomSavedData and relays one coloured line to
 * each member the server's player lookup resolves. The menu and chat handlers return 1 on success
 * and 0 when they give up, while help always returns 1.
 */
package com.quarafen.core.command;

import com.quarafen.core.data.Kingdom;
import com.quarafen.core.data.KingdomSavedData;
import com.quarafen.core.network.ModNetwork;
import com.quarafen.core.network.PacketOpenMenu;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class KingdomCommands {

    /**
     * Must be run with the server's command dispatcher before any of these commands can be used.
     * The three /kingdom forms share openMenu and so behave identically. The /kc argument is a
     * greedy string, so "/kc hello all" passes the whole text "hello all" as the message, spaces
     * included.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /kingdom (sowie /kingdom menu und /kingdom gui) öffnet das GUI-Menü
        dispatcher.register(Commands.m_82127_("kingdom")
                .executes(KingdomCommands::openMenu)
                .then(Commands.m_82127_("menu").executes(KingdomCommands::openMenu))
                .then(Commands.m_82127_("gui").executes(KingdomCommands::openMenu))
                .then(Commands.m_82127_("help").executes(KingdomCommands::help))
        );

        // Königreichs-Chat
        dispatcher.register(Commands.m_82127_("kc")
                .then(Commands.m_82129_("message", StringArgumentType.greedyString())
                        .executes(KingdomCommands::kingdomChat))
        );
    }

    private static int openMenu(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = ctx.getSource().m_230896_();
        // When the source yields no player, the sender gets an error line and no packet is sent.
        if (player == null) {
            ctx.getSource().m_81352_(Component.m_237113_("Nur Spieler können das Menü öffnen."));
            return 0;
        }
        // The PLAYER distributor addresses the packet to this one player only.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new PacketOpenMenu());
        return 1;
    }

    private static int kingdomChat(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = ctx.getSource().m_230896_();
        // Without a player there is no kingdom to look up, so the command returns 0 without any
        // message.
        if (player == null) return 0;
        String message = StringArgumentType.getString(ctx, "message");
        
        KingdomSavedData data = KingdomSavedData.get(player.m_284548_());
        Kingdom k = data.getPlayerKingdom(player.m_20148_());
        // Players outside any kingdom get a red (§c) notice, and nothing is broadcast.
        if (k == null) {
            player.m_213846_(Component.m_237113_("§cDu bist in keinem Königreich."));
            return 0;
        }
        
        // The prefix and the sender name share the kingdom colour, while §7 and §f make the
        // separator gray and the message white, e.g. "[KC] Alex » hi".
        MutableComponent prefix = Component.m_237113_("[KC] ")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(k.getColor())));
        MutableComponent name = Component.m_237113_(player.m_7755_().getString())
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(k.getColor())));
        MutableComponent full = prefix.m_7220_(name).m_7220_(Component.m_237113_(" §7» §f" + message));
        
        // getMembers returns the kingdom's live set, so the line goes to the owner and every
        // member. UUIDs that the player list does not resolve are skipped.
        for (UUID uuid : k.getMembers()) {
            ServerPlayer member = player.f_8924_.m_6846_().m_11259_(uuid);
            if (member != null) {
                member.m_213846_(full);
            }
        }
        return 1;
    }

    private static int help(CommandContext<CommandSourceStack> ctx) {
        ctx.getSource().m_288197_(() -> Component.m_237113_("§6=== Kingdom Adventure ==="), false);
        ctx.getSource().m_288197_(() -> Component.m_237113_("§e/kingdom §7→ Öffnet das GUI"), false);
        ctx.getSource().m_288197_(() -> Component.m_237113_("§e/kc <nachricht> §7→ Königreichs-Chat (nur Mitglieder)"), false);
        return 1;
    }
}
