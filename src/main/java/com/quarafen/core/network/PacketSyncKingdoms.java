/*
 * Sends a snapshot of every kingdom, plus one player's own kingdom and invites, to the client. The
 * server builds it from saved data for one player UUID. encode writes the fields to the buffer,
 * and the buffer constructor reads them back in the same order. handle then queues a client-only
 * update of the cached client data.
 */
package com.quarafen.core.network;

import com.quarafen.core.client.ClientKingdomData;
import com.quarafen.core.data.Kingdom;
import com.quarafen.core.data.KingdomSavedData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class PacketSyncKingdoms {

    /**
     * isOwner is true only if the player this packet was built for owns that kingdom.
     */
    public static class KingdomInfo {
        public final String  name;
        public final int     color;
        public final int     memberCount;
        public final boolean isOwner;

        public KingdomInfo(String name, int color, int memberCount, boolean isOwner) {
            this.name        = name;
            this.color       = color;
            this.memberCount = memberCount;
            this.isOwner     = isOwner;
        }
    }

    private final List<KingdomInfo> kingdoms;
    private final String            playerKingdom;
    private final List<String>      invites;

    public PacketSyncKingdoms(KingdomSavedData data, UUID playerUUID) {
        this.kingdoms = new ArrayList<>();

        String playerK = null;

        for (Kingdom k : data.getKingdoms().values()) {
            kingdoms.add(new KingdomInfo(k.getName(), k.getColor(), k.getMembers().size(), k.isOwner(playerUUID)));
            // If the player is a member of several kingdoms, the last one in map iteration order
            // wins. It stays null when there is none.
            if (k.isMember(playerUUID)) playerK = k.getName();
        }

        this.playerKingdom = playerK;

        // The invites are copied into a fresh list that the packet holds as its own.
        this.invites = new ArrayList<>(data.getInvites(playerUUID));
    }

    // Dekodieren
    public PacketSyncKingdoms(FriendlyByteBuf buf) {
        int size = buf.m_130242_();

        this.kingdoms = new ArrayList<>(size);

        // Fields are read in the exact order encode writes them: name, color, member count, owner
        // flag. A change to one side must be made to the other.
        for (int i = 0; i < size; i++) {
            String  name    = buf.m_130136_(32);
            int     color   = buf.readInt();
            int     members = buf.m_130242_();
            boolean isOwner = buf.readBoolean();
            kingdoms.add(new KingdomInfo(name, color, members, isOwner));
        }

        // A leading flag tells whether a name follows, so a null player kingdom survives the round
        // trip.
        this.playerKingdom = buf.readBoolean() ? buf.m_130136_(32) : null;

        int invSize = buf.m_130242_();
        this.invites = new ArrayList<>(invSize);
        for (int i = 0; i < invSize; i++) invites.add(buf.m_130136_(32));
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(kingdoms.size());

        for (KingdomInfo info : kingdoms) {
            buf.m_130072_(info.name, 32);
            buf.writeInt(info.color);
            buf.m_130130_(info.memberCount);
            buf.writeBoolean(info.isOwner);
        }

        if (playerKingdom != null) {
            buf.writeBoolean(true);
            buf.m_130072_(playerKingdom, 32);
        } else {
            buf.writeBoolean(false);
        }

        buf.m_130130_(invites.size());

        for (String inv : invites) buf.m_130072_(inv, 32);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The work is queued rather than run directly, and DistExecutor runs the update only on
        // the client distribution.
        ctx.get().enqueueWork(
            () -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> ClientKingdomData.update(kingdoms, playerKingdom, invites)
            )
        );

        // The packet is marked handled right away, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
