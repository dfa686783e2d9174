/*
 * Checks the refusals and edge cases behind each feature: short or taken names, invites that
 * cannot be sent, a dissolved kingdom, the case of names in invites and claims, and the sync
 * packet surviving its encoding. Where the menu would never let a request through, send pushes the
 * packet straight onto the mod's channel, so the server's own checks are what the test sees. Each
 * refusal is checked both by the last chat message and by the store staying unchanged.
 */
package com.quarafen.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quarafen.core.client.ClientKingdomData;
import com.quarafen.core.network.ModNetwork;
import com.quarafen.core.network.PacketAcceptInvite;
import com.quarafen.core.network.PacketCreateKingdom;
import com.quarafen.core.network.PacketInvitePlayer;
import com.quarafen.core.network.PacketLeaveKingdom;
import com.quarafen.core.network.PacketSyncKingdoms;

import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** The rules and refusals the jobs rest on. */
class RulesTest extends HostTest {

    /** Sends a message to the server as the player's client does. */
    void send(ServerPlayer player, Object message) {
        client.player = player;
        ModNetwork.CHANNEL.sendToServer(message);
    }

    @Test
    void createRefusesShortAndTakenNamesAndMembers() {
        ServerPlayer alice = server.login("alice"), bob = server.login("bob");
        // Ab, two letters, gets no kingdom: nothing is stored and the create page stays open with
        // its Erstellen button.
        found(alice, "Ab", "Rot");
        assertTrue(data().getKingdoms().isEmpty());
        assertTrue(labels().contains("Erstellen"));
        found(alice, "Nordreich", "Rot");
        // Names clash regardless of case, so NORDREICH is already taken.
        found(bob, "NORDREICH", "Blau");
        assertEquals("§cDu bist bereits in einem Königreich oder der Name ist vergeben.", last(bob));
        assertNull(data().getPlayerKingdom(bob.m_20148_()));
        // The menu would not offer founding to someone already in a kingdom, so the packet is sent
        // directly; an owner asking for a second kingdom gets the same refusal.
        send(alice, new PacketCreateKingdom("Südreich", 0));
        assertEquals(1, data().getKingdoms().size());
        assertEquals("§cDu bist bereits in einem Königreich oder der Name ist vergeben.", last(alice));
    }

    @Test
    void inviteRefusals() {
        ServerPlayer alice = server.login("alice"), bob = server.login("bob"), carol = server.login("carol");
        // Before alice belongs to any kingdom, her invite is refused for that reason.
        send(alice, new PacketInvitePlayer("bob"));
        assertEquals("§cDu bist in keinem Königreich.", last(alice));
        found(alice, "Nordreich", "Rot");
        found(carol, "Südreich", "Blau");
        // Refusals in the order tested: a name not online, the inviter herself, a player in
        // another kingdom, and further below a member who is not the owner.
        invite(alice, "dave");
        assertEquals("§cSpieler nicht gefunden (muss online sein).", last(alice));
        invite(alice, "alice");
        assertEquals("§cDu kannst dich nicht selbst einladen.", last(alice));
        invite(alice, "carol");
        assertEquals("§cDieser Spieler ist bereits in einem Königreich.", last(alice));
        invite(alice, "bob");
        accept(bob, "nordreich");
        send(bob, new PacketInvitePlayer("carol"));
        assertEquals("§cNur der Owner kann einladen.", last(bob));
        assertTrue(data().getInvites(carol.m_20148_()).isEmpty());
    }

    @Test
    void ownerDissolvesTheKingdomAndAStaleInviteIsRefused() {
        ServerPlayer alice = server.login("alice"), bob = server.login("bob"), carol = server.login("carol");
        foundWithMember(alice, bob);
        invite(alice, "carol");
        // Chunk 0:0 is claimed and carol's invite page is opened before the owner leaves, so
        // dissolving must also drop the claim and the pending invite.
        JobsTest.use(alice, 0, 0);
        type(carol, "/kingdom");
        click("Einladungen (1)");
        send(alice, new PacketLeaveKingdom());
        assertEquals("§eDu hast dein Königreich aufgelöst.", last(alice));
        assertTrue(data().getKingdoms().isEmpty());
        assertNull(data().getPlayerKingdom(bob.m_20148_()));
        assertNull(data().getClaimOwner("minecraft:overworld:0:0"));
        assertTrue(data().getInvites(carol.m_20148_()).isEmpty());
        // Carol's invite page is still on screen with its old button; client.player is set back to
        // her without reopening the menu, so the click tests an invite that is gone.
        client.player = carol;
        click("Annehmen: nordreich");
        assertEquals("§cEinladung ungültig oder abgelaufen.", last(carol));
        assertNull(data().getPlayerKingdom(carol.m_20148_()));
        send(carol, new PacketLeaveKingdom());
        assertEquals("§cDu bist in keinem Königreich.", last(carol));
    }

    @Test
    void acceptIgnoresTheCaseOfTheName() {
        ServerPlayer alice = server.login("alice"), bob = server.login("bob");
        found(alice, "Nordreich", "Rot");
        invite(alice, "bob");
        // NordReich, in mixed case, must still accept the invite stored as nordreich.
        send(bob, new PacketAcceptInvite("NordReich"));
        assertTrue(data().getKingdom("nordreich").isMember(bob.m_20148_()));
    }

    @Test
    void claimRefusalsAndCase() {
        ServerPlayer alice = server.login("alice"), bob = server.login("bob"), carol = server.login("carol");
        JobsTest.use(carol, 0, 0);
        assertEquals("§cDu musst in einem Königreich sein, um diesen Block zu benutzen.", last(carol));
        found(alice, "Nordreich", "Rot");
        found(bob, "Südreich", "Blau");
        JobsTest.use(alice, 0, 0);
        // Block 15, 15 is still chunk 0:0, so alice hits her own claim; bob's 3, 3 is in the same
        // chunk and is refused with the owner's lower-cased key.
        JobsTest.use(alice, 15, 15);
        assertEquals("§aDieser Chunk gehört bereits deinem Königreich.", last(alice));
        JobsTest.use(bob, 3, 3);
        assertEquals("§cDieser Chunk gehört bereits dem Königreich §enordreich", last(bob));
        // isClaimedBy must ignore the case of the kingdom name, and the neighbouring chunk 1:0
        // stays free.
        assertTrue(data().isClaimedBy("minecraft:overworld:0:0", "NORDREICH"));
        assertNull(data().getClaimOwner("minecraft:overworld:1:0"));
    }

    @Test
    void syncSurvivesItsEncoding() {
        ServerPlayer alice = server.login("alice"), bob = server.login("bob");
        // Alice is invited to Weißwald before founding Königsheim, so she is both an owner and an
        // invitee; the non-ASCII names put the encoding to the test.
        data().createKingdom("Weißwald", bob.m_20148_(), 0xFFFFFF);
        data().invitePlayer("Weißwald", alice.m_20148_());
        data().createKingdom("Königsheim", alice.m_20148_(), 0xFFAA00);
        client.player = alice;
        // The packet is addressed to alice and she is set as the client player first, so after
        // decoding ClientKingdomData holds her view.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> alice), new PacketSyncKingdoms(data(), alice.m_20148_()));
        assertEquals("Königsheim", ClientKingdomData.getPlayerKingdom());
        assertEquals(List.of("weißwald"), ClientKingdomData.getInvites());
        PacketSyncKingdoms.KingdomInfo own = ClientKingdomData.getPlayerKingdomInfo();
        assertEquals(0xFFAA00, own.color);
        assertEquals(1, own.memberCount);
        assertTrue(own.isOwner);
        assertEquals(Set.of("Königsheim", "Weißwald"), Set.copyOf(ClientKingdomData.getKingdoms().stream().map(k -> k.name).toList()));
        // isOwner depends on the viewer: true for her own kingdom, false for bob's Weißwald.
        assertFalse(ClientKingdomData.getKingdoms().stream().filter(k -> k.name.equals("Weißwald")).findFirst().orElseThrow().isOwner);
    }
}
