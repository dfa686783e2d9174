/*
 * Client-to-server request for the sender to leave their kingdom. An owner's leave is reported as
 * dissolving the kingdom, and a member's as leaving it. After leaveKingdom runs, the sender is
 * always sent a fresh PacketSyncKingdoms.
 */
package com.quarafen.core.network;

import com.quarafen.core.data.Kingdom;
import com.quarafen.core.data.KingdomSavedData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class PacketLeaveKingdom {
    /**
     * The packet carries no payload. Decoding and encoding are empty, so only the channel id
     * identifies it on the wire.
     */
    public PacketLeaveKingdom() {}
    public PacketLeaveKingdom(FriendlyByteBuf buf) {}
    public void encode(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            KingdomSavedData data = KingdomSavedData.get(player.m_284548_());
            Kingdom kingdom = data.getPlayerKingdom(player.m_20148_());
            if (kingdom == null) { player.m_213846_(Component.m_237113_("§cDu bist in keinem Königreich.")); return; }
            // Ownership is read before leaveKingdom changes the data, so the choice of message
            // reflects the player's role before they left.
            boolean wasOwner = kingdom.isOwner(player.m_20148_());
            data.leaveKingdom(player.m_20148_());
            if (wasOwner) {
                player.m_213846_(Component.m_237113_("§eDu hast dein Königreich aufgelöst."));
            } else {
                player.m_213846_(Component.m_237113_("§eDu hast das Königreich verlassen."));
            }
            // The sync is sent on both the owner and the member path, and only to the player who
            // left, never to the remaining members.
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new PacketSyncKingdoms(data, player.m_20148_()));
        });
        ctx.get().setPacketHandled(true);
    }
}
