/*
 * Client-to-server request to join a named kingdom. On the server it asks KingdomSavedData to
 * accept the invite, reports the result to the sender, and on success sends that player a fresh
 * PacketSyncKingdoms.
 */
package com.quarafen.core.network;

import com.quarafen.core.data.KingdomSavedData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class PacketAcceptInvite {
    private final String kingdomName;

    public PacketAcceptInvite(String kingdomName) { this.kingdomName = kingdomName; }
    /**
     * The read limit of 32 matches the write limit in encode. A longer name fails to decode
     * instead of being cut short.
     */
    public PacketAcceptInvite(FriendlyByteBuf buf) { this.kingdomName = buf.m_130136_(32); }

    public void encode(FriendlyByteBuf buf) { buf.m_130072_(kingdomName, 32); }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A null sender means the packet did not come from a connected player, so nothing
            // happens.
            if (player == null) return;
            KingdomSavedData data = KingdomSavedData.get(player.m_284548_());
            // Success and failure are decided entirely by acceptInvite. A name with no matching
            // invite takes the else branch.
            if (data.acceptInvite(kingdomName, player.m_20148_())) {
                player.m_213846_(Component.m_237113_("§aDu bist dem Königreich §e" + kingdomName + "§a beigetreten!"));
                ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        new PacketSyncKingdoms(data, player.m_20148_()));
            } else {
                player.m_213846_(Component.m_237113_("§cEinladung ungültig oder abgelaufen."));
            }
        });
        // The work above runs later on the main thread, so the packet is marked handled right
        // after it is queued.
        ctx.get().setPacketHandled(true);
    }
}
