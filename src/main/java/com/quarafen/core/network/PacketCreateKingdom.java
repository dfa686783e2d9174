/*
 * Client-to-server request to found a kingdom with a name and an int colour. The server checks the
 * name length, asks KingdomSavedData to create the kingdom with the sender as founder, tells the
 * sender the outcome, and on success syncs kingdom data to that player.
 */
package com.quarafen.core.network;

import com.quarafen.core.data.KingdomSavedData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class PacketCreateKingdom {
    private final String name;
    private final int color;

    public PacketCreateKingdom(String name, int color) {
        this.name = name; this.color = color;
    }

    /**
     * The field order must mirror encode: a string of at most 32 characters, then a 4-byte int.
     */
    public PacketCreateKingdom(FriendlyByteBuf buf) {
        this.name = buf.m_130136_(32);
        this.color = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130072_(name, 32);
        buf.writeInt(color);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // The server allows 3 to 16 characters, which is tighter than the 32 the wire format
            // permits. "Ab" (2) and a 17-character name are both rejected before any data is
            // touched.
            if (name.length() < 3 || name.length() > 16) {
                player.m_213846_(Component.m_237113_("§cName muss zwischen 3 und 16 Zeichen lang sein."));
                return;
            }
            KingdomSavedData data = KingdomSavedData.get(player.m_284548_());
            // A false result covers both cases named in the reply: the sender already belongs to a
            // kingdom, or the name is taken. The reply does not say which one applied.
            if (data.createKingdom(name, player.m_20148_(), color)) {
                player.m_213846_(Component.m_237113_("§aKönigreich §e" + name + "§a erfolgreich gegründet!"));
                ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        new PacketSyncKingdoms(data, player.m_20148_()));
            } else {
                player.m_213846_(Component.m_237113_("§cDu bist bereits in einem Königreich oder der Name ist vergeben."));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
