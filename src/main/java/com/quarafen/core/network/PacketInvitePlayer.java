/*
 * Client-to-server request from a kingdom owner to invite another player by name. The server runs
 * a chain of checks, each ending the request with a message to the sender if it fails. It then
 * records the invite through KingdomSavedData and notifies both players. No sync packet is sent to
 * either player.
 */
package com.quarafen.core.network;

import com.quarafen.core.data.Kingdom;
import com.quarafen.core.data.KingdomSavedData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PacketInvitePlayer {
    private final String targetName;

    public PacketInvitePlayer(String targetName) { this.targetName = targetName; }
    /**
     * The limit of 32 matches encode. The name is resolved to a player only on the server.
     */
    public PacketInvitePlayer(FriendlyByteBuf buf) { this.targetName = buf.m_130136_(32); }

    public void encode(FriendlyByteBuf buf) { buf.m_130072_(targetName, 32); }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            KingdomSavedData data = KingdomSavedData.get(player.m_284548_());
            // The checks run in order: sender has a kingdom, sender is its owner, target found,
            // target is not the sender, target has no kingdom. The first failure returns.
            Kingdom kingdom = data.getPlayerKingdom(player.m_20148_());
            if (kingdom == null) { player.m_213846_(Component.m_237113_("§cDu bist in keinem Königreich.")); return; }
            if (!kingdom.isOwner(player.m_20148_())) { player.m_213846_(Component.m_237113_("§cNur der Owner kann einladen.")); return; }
            // The lookup goes through the server's player list, so a null result ends the request
            // with the "not found" reply.
            ServerPlayer target = player.f_8924_.m_6846_().m_11255_(targetName);
            if (target == null) { player.m_213846_(Component.m_237113_("§cSpieler nicht gefunden (muss online sein).")); return; }
            // The comparison uses m_20148_ values rather than names, so the match does not depend
            // on how targetName was typed.
            if (target.m_20148_().equals(player.m_20148_())) { player.m_213846_(Component.m_237113_("§cDu kannst dich nicht selbst einladen.")); return; }
            if (data.getPlayerKingdom(target.m_20148_()) != null) { player.m_213846_(Component.m_237113_("§cDieser Spieler ist bereits in einem Königreich.")); return; }
            // Only the kingdom's name is passed on. Whether a repeated invite succeeds is up to
            // invitePlayer, and a false result gets the generic failure message.
            if (data.invitePlayer(kingdom.getName(), target.m_20148_())) {
                player.m_213846_(Component.m_237113_("§aEinladung an §e" + target.m_7755_().getString() + "§a gesendet."));
                target.m_213846_(Component.m_237113_("§eDu wurdest in das Königreich §6" + kingdom.getName() + "§e eingeladen! Öffne §6/kingdom§e zum Annehmen."));
            } else {
                player.m_213846_(Component.m_237113_("§cEinladung fehlgeschlagen."));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
