/*
 * Drives each feature of the mod end to end, the way a player would: commands typed into the
 * server, buttons pressed on the menu the client then shows, and block use and ticks for claims
 * and combat. Assertions read back both the server's kingdom store through data() and what the
 * player sees, as chat messages or as the text lines the open screen writes. Expected strings are
 * the mod's German texts with their § colour codes, so a change of wording fails here. RulesTest
 * also uses use to place claims.
 */
package com.quarafen.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quarafen.core.block.KingdomClaimBlock;
import com.quarafen.core.client.ClientKingdomData;
import com.quarafen.core.client.KingdomMenuScreen;
import com.quarafen.core.data.Kingdom;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** One test a job of the mod, as the game drives it. */
class JobsTest extends HostTest {

    /**
     * Calls the claim block's m_6227_ directly with a new block state and a hit at the same
     * position; y is fixed at 64, so callers choose only x and z, and the block's own result is
     * returned.
     */
    static InteractionResult use(ServerPlayer player, int x, int z) {
        Block block = ForgeRegistries.BLOCKS.get("kingdomadventurecore:kingdom_claim_block");
        BlockPos pos = new BlockPos(x, 64, z);
        return block.m_6227_(new BlockState(block), player.m_284548_(), pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
    }

    @Test
    void loadRegistersContentAndAnswersHelp() {
        assertInstanceOf(KingdomClaimBlock.class, ForgeRegistries.BLOCKS.get("kingdomadventurecore:kingdom_claim_block"));
        assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.get("kingdomadventurecore:kingdom_claim_block"));
        assertTrue(ForgeRegistries.ITEMS.get("kingdomadventurecore:royal_coin") != null);
        assertTrue(Registries.f_279569_.get("kingdomadventurecore:kingdom_tab") != null);
        ServerPlayer alice = server.login("alice");
        type(alice, "/kingdom help");
        // Help must send exactly these three lines, in this order, and nothing else.
        assertEquals(List.of("§6=== Kingdom Adventure ===", "§e/kingdom §7→ Öffnet das GUI",
                "§e/kc <nachricht> §7→ Königreichs-Chat (nur Mitglieder)"),
                alice.messages.stream().map(Component::getString).toList());
    }

    @Test
    void kingdomCommandsOpenTheMenuForPlayersOnly() {
        ServerPlayer alice = server.login("alice");
        // All three spellings must open the menu; the screen is cleared before each one, so a
        // screen left by the previous spelling cannot pass the check.
        for (String command : List.of("/kingdom", "/kingdom menu", "/kingdom gui")) {
            client.m_91152_(null);
            type(alice, command);
            assertInstanceOf(KingdomMenuScreen.class, client.screen, command);
        }
        // With a null source nobody can be shown a screen, and the refusal is expected in
        // consoleMessages.
        server.command(null, "/kingdom");
        assertEquals("Nur Spieler können das Menü öffnen.", server.consoleMessages.get(0).getString());
    }

    @Test
    void everyPageShowsFreshData() {
        ServerPlayer alice = server.login("alice"), bob = server.login("bob");
        // Bob opens the menu before the kingdom and his invite exist, so the list page and the
        // main page must read the data when they are shown, not when the menu was opened.
        type(bob, "/kingdom");
        data().createKingdom("Nordreich", alice.m_20148_(), 0x5555FF);
        data().invitePlayer("Nordreich", bob.m_20148_());
        click("Alle Königreiche");
        assertTrue(screenText().contains("Nordreich  §8(1)"));
        click("Zurück");
        assertTrue(screenText().containsAll(List.of("§7Du bist in keinem Königreich", "§e1 offene Einladung(en)")));
        type(alice, "/kingdom");
        assertTrue(screenText().containsAll(List.of("Nordreich", "§7Mitglieder: §f1  §e★ Owner")));
    }

    @Test
    void createFoundsAKingdomWithItsColour() {
        ServerPlayer alice = server.login("alice");
        // Clicking Blau must store 0x5555FF; dataSurvivesARestart pairs Grün with 0x55FF55.
        found(alice, "Nordreich", "Blau");
        Kingdom kingdom = data().getKingdom("nordreich");
        assertEquals(0x5555FF, kingdom.getColor());
        assertTrue(kingdom.isOwner(alice.m_20148_()));
        // The client-side copy must know the new kingdom as well, so founding has to sync it to
        // the founder.
        assertEquals("Nordreich", ClientKingdomData.getPlayerKingdom());
        assertTrue(last(alice).contains("erfolgreich gegründet"));
    }

    @Test
    void inviteReachesTheTarget() {
        ServerPlayer alice = server.login("alice"), bob = server.login("bob");
        found(alice, "Nordreich", "Rot");
        // The target is typed as Bob while the player logged in as bob, so the lookup must ignore
        // case; the invite is stored under the lower-cased key nordreich.
        invite(alice, "Bob");
        assertEquals(java.util.Set.of("nordreich"), data().getInvites(bob.m_20148_()));
        assertTrue(last(bob).contains("eingeladen"));
        assertTrue(last(alice).contains("Einladung an §ebob§a gesendet"));
    }

    @Test
    void acceptJoinsTheKingdom() {
        ServerPlayer alice = server.login("alice"), bob = server.login("bob");
        found(alice, "Nordreich", "Rot");
        invite(alice, "bob");
        accept(bob, "nordreich");
        assertTrue(data().getKingdom("Nordreich").isMember(bob.m_20148_()));
        assertTrue(data().getInvites(bob.m_20148_()).isEmpty());
        // Right after accepting, the open screen must show two members: the owner and bob.
        assertTrue(screenText().contains("§7Mitglieder: §f2"));
    }

    @Test
    void denyDropsTheInvite() {
        ServerPlayer alice = server.login("alice"), bob = server.login("bob");
        found(alice, "Nordreich", "Rot");
        invite(alice, "bob");
        type(bob, "/kingdom");
        click("Einladungen (1)");
        click("Ablehnen");
        assertTrue(data().getInvites(bob.m_20148_()).isEmpty());
        assertNull(data().getPlayerKingdom(bob.m_20148_()));
        assertEquals("§eEinladung abgelehnt.", last(bob));
        assertFalse(labels().contains("Einladungen (1)"));
    }

    @Test
    void leaveFreesAMember() {
        ServerPlayer alice = server.login("alice"), bob = server.login("bob");
        foundWithMember(alice, bob);
        // foundWithMember leaves bob as the client player with his menu open, so this click is
        // his.
        click("Königreich verlassen");
        assertNull(data().getPlayerKingdom(bob.m_20148_()));
        // Only the owner remains, so the kingdom outlives a member leaving; when the owner leaves,
        // RulesTest expects the kingdom to be dissolved.
        assertEquals(1, data().getKingdom("nordreich").getMembers().size());
        assertTrue(screenText().contains("§7Du bist in keinem Königreich"));
    }

    @Test
    void listShowsEveryKingdomInItsColourAndScrolls() {
        ServerPlayer alice = server.login("alice");
        // Ten kingdoms with random owners and colours 0x100 to 0x109, so Reich3 must be drawn in
        // 0x103.
        for (int i = 0; i < 10; i++) data().createKingdom("Reich" + i, UUID.randomUUID(), 0x100 + i);
        type(alice, "/kingdom");
        click("Alle Königreiche");
        assertTrue(screenLines().contains(new net.minecraft.client.gui.GuiGraphics.Line("Reich3  §8(1)", 0x103)));
        // Only eight rows fit, so two of the ten are off screen before any scrolling.
        assertEquals(8, screenText().stream().filter(t -> t.startsWith("Reich")).count());
        String first = screenText().stream().filter(t -> t.startsWith("Reich")).findFirst().orElseThrow();
        // A wheel amount of -5 must push the first visible row out of view while eight rows stay
        // shown.
        client.screen.m_6050_(0, 0, -5);
        assertFalse(screenText().contains(first));
        assertEquals(8, screenText().stream().filter(t -> t.startsWith("Reich")).count());
        assertTrue(screenText().contains("§8Mausrad = Scrollen"));
    }

    @Test
    void closeClosesTheMenu() {
        type(server.login("alice"), "/kingdom");
        click("Schließen");
        assertNull(client.screen);
    }

    @Test
    void claimBlockClaimsTheChunk() {
        ServerPlayer alice = server.login("alice");
        found(alice, "Nordreich", "Rot");
        // Block x 20, z -3 lies in chunk 1, -1, since chunk indices are the block coordinates
        // floor-divided by 16: floor(20/16) = 1 and floor(-3/16) = -1, not 0. The claim key is
        // dimension:chunkX:chunkZ.
        assertEquals(InteractionResult.SUCCESS, use(alice, 20, -3));
        assertEquals("nordreich", data().getClaimOwner("minecraft:overworld:1:-1"));
        assertTrue(last(alice).contains("geclaimt"));
    }

    @Test
    void kingdomChatReachesOnlyMembers() {
        ServerPlayer alice = server.login("alice"), bob = server.login("bob"), carol = server.login("carol");
        foundWithMember(alice, bob);
        // Carol's count is taken after setup, so only messages caused by the /kc line are
        // compared.
        int carolHad = carol.messages.size();
        type(alice, "/kc Hallo Leute");
        assertEquals("[KC] alice §7» §fHallo Leute", last(alice));
        assertEquals("[KC] alice §7» §fHallo Leute", last(bob));
        assertEquals(carolHad, carol.messages.size());
        type(carol, "/kc Hallo");
        assertEquals("§cDu bist in keinem Königreich.", last(carol));
    }

    @Test
    void publicChatCarriesTheKingdomPrefix() {
        ServerPlayer alice = server.login("alice"), bob = server.login("bob");
        found(alice, "Nordreich", "Rot");
        server.chat(alice, "Hallo");
        // A member's public chat is rewritten with the kingdom in brackets; bob is in no kingdom
        // and keeps the plain <name> form.
        assertEquals("[Nordreich] alice: Hallo", last(alice));
        assertEquals("[Nordreich] alice: Hallo", last(bob));
        server.chat(bob, "Hi");
        assertEquals("<bob> Hi", last(alice));
    }

    @Test
    void ownClaimRaisesAttackDamage() {
        ServerPlayer alice = server.login("alice");
        found(alice, "Nordreich", "Rot");
        use(alice, 0, 0);
        // The bonus is only expected after the server has ticked, so forty ticks run after each
        // change of position; alice stands at block 0, 0, inside the claimed chunk 0:0.
        for (int i = 0; i < 40; i++) server.tick();
        // 1.1 against 1.0 outside the claim, a 10% rise while standing in her own claim.
        assertEquals(1.1, alice.m_21051_(Attributes.f_22281_).m_22135_(), 1e-9);
        // Block x 16 is chunk 1, just outside the claimed chunk 0, so the bonus must be removed
        // again.
        alice.blockX = 16;
        for (int i = 0; i < 40; i++) server.tick();
        assertEquals(1.0, alice.m_21051_(Attributes.f_22281_).m_22135_(), 1e-9);
    }

    @Test
    void ownClaimLowersDamageTaken() {
        ServerPlayer alice = server.login("alice");
        found(alice, "Nordreich", "Rot");
        use(alice, 0, 0);
        // Inside the claim a hit of 10 is cut to 9; at block z 16, one chunk over, the full 10
        // lands.
        assertEquals(9.0f, alice.hurt(10), 1e-5);
        alice.blockZ = 16;
        assertEquals(10.0f, alice.hurt(10), 1e-5);
    }

    @Test
    void loginGreetsMembersAndCountsInvites() {
        ServerPlayer alice = server.login("alice"), bob = server.login("bob");
        found(alice, "Nordreich", "Rot");
        data().invitePlayer("nordreich", bob.m_20148_());
        // A second login must greet alice as a member in her first message, and must tell bob how
        // many invites are open in his last message.
        assertEquals("Willkommen zurück, Mitglied von [Nordreich]", server.login("alice").messages.get(0).getString());
        assertEquals("§eDu hast §61§e offene Königreichs-Einladung(en)! Öffne §6/kingdom", last(server.login("bob")));
    }

    @Test
    void dataSurvivesARestart() {
        ServerPlayer alice = server.login("alice"), bob = server.login("bob"), carol = server.login("carol");
        found(alice, "Nordreich", "Grün");
        invite(alice, "bob");
        accept(bob, "nordreich");
        invite(alice, "carol");
        use(alice, 40, 40);
        // Bob's membership, carol's open invite, the claim at chunk 2:2 (block 40, 40) and the
        // colour must all come back from the world folder after the restart.
        restart();
        Kingdom kingdom = data().getKingdom("nordreich");
        assertEquals("Nordreich", kingdom.getName());
        assertEquals(0x55FF55, kingdom.getColor());
        assertTrue(kingdom.isOwner(alice.m_20148_()) && kingdom.isMember(bob.m_20148_()));
        assertEquals(kingdom, data().getPlayerKingdom(bob.m_20148_()));
        assertEquals("nordreich", data().getClaimOwner("minecraft:overworld:2:2"));
        assertEquals(java.util.Set.of("nordreich"), data().getInvites(carol.m_20148_()));
    }

    @Test
    void creativeTabListsCoinAndClaimBlock() {
        CreativeModeTab tab = Registries.f_279569_.get("kingdomadventurecore:kingdom_tab");
        assertEquals("Kingdom Adventure", tab.title.getString());
        // Coin first, then the claim block; the order is part of the check.
        assertEquals(List.of("Royal Coin", "Kingdom Claim Block"), tab.displayItems().stream().map(i -> i.getDescription().getString()).toList());
    }
}
