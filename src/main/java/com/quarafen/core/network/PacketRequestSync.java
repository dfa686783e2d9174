/*
 * A packet with no payload asking for kingdom data: on handling it sends PacketSyncKingdoms back
 * to the sending player alone, built from KingdomSavedData.get(player.m_284548_()) and
 * player.m_20148_().
 */
package com.quarafen.core.network;

import com.quarafen.core.data.KingdomSavedData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class PacketRequestSync {
    public PacketRequestSync() {}
    public PacketRequestSync(FriendlyByteBuf buf) {}
    public void encode(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sending player there is no one to answer, so nothing is sent.
            if (player == null) return;
            KingdomSavedData data = KingdomSavedData.get(player.m_284548_());
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new PacketSyncKingdoms(data, player.m_20148_()));
        });
        ctx.get().setPacketHandled(true);
    }
}
