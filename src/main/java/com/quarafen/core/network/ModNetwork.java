/*
 * Sets up the mod's single network channel and registers every packet type on it. Each type gets a
 * numeric id, assigned in call order, along with its decoder, encoder and handler. Four packets
 * carry kingdom actions from client to server. The server answers with PacketSyncKingdoms, and
 * PacketRequestSync asks for that sync explicitly.
 */
package com.quarafen.core.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {

    /**
     * Both sides accept only this exact string, so a client and server built with different values
     * refuse to connect on this channel.
     */
    private static final String PROTOCOL = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation("kingdomadventurecore", "main"))
            .networkProtocolVersion(() -> PROTOCOL)
            .clientAcceptedVersions(v -> PROTOCOL.equals(v))
            .serverAcceptedVersions(v -> PROTOCOL.equals(v))
            .simpleChannel();

    /**
     * A running discriminator: PacketOpenMenu gets 0, PacketCreateKingdom 1, and so on up to
     * PacketSyncKingdoms at 7.
     */
    private static int id = 0;

    /**
     * Client and server must each run this exactly once and in the same order. Otherwise the ids
     * on the two sides stop matching and packets decode as the wrong type.
     */
    public static void register() {
        // Server → Client
        CHANNEL.messageBuilder(PacketOpenMenu.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PacketOpenMenu::new)
                .encoder(PacketOpenMenu::encode)
                .consumerMainThread(PacketOpenMenu::handle)
                .add();

        // Client → Server
        CHANNEL.messageBuilder(PacketCreateKingdom.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(PacketCreateKingdom::new)
                .encoder(PacketCreateKingdom::encode)
                .consumerMainThread(PacketCreateKingdom::handle)
                .add();

        // consumerMainThread runs handle on the main game thread. The handlers also queue their
        // work with enqueueWork.
        CHANNEL.messageBuilder(PacketLeaveKingdom.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(PacketLeaveKingdom::new)
                .encoder(PacketLeaveKingdom::encode)
                .consumerMainThread(PacketLeaveKingdom::handle)
                .add();

        CHANNEL.messageBuilder(PacketInvitePlayer.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(PacketInvitePlayer::new)
                .encoder(PacketInvitePlayer::encode)
                .consumerMainThread(PacketInvitePlayer::handle)
                .add();

        CHANNEL.messageBuilder(PacketAcceptInvite.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(PacketAcceptInvite::new)
                .encoder(PacketAcceptInvite::encode)
                .consumerMainThread(PacketAcceptInvite::handle)
                .add();

        CHANNEL.messageBuilder(PacketDenyInvite.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(PacketDenyInvite::new)
                .encoder(PacketDenyInvite::encode)
                .consumerMainThread(PacketDenyInvite::handle)
                .add();

        CHANNEL.messageBuilder(PacketRequestSync.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(PacketRequestSync::new)
                .encoder(PacketRequestSync::encode)
                .consumerMainThread(PacketRequestSync::handle)
                .add();

        // Server → Client (sync response)
        CHANNEL.messageBuilder(PacketSyncKingdoms.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PacketSyncKingdoms::new)
                .encoder(PacketSyncKingdoms::encode)
                .consumerMainThread(PacketSyncKingdoms::handle)
                .add();
    }
}
