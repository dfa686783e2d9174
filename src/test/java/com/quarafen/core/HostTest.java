/*
 * Base for the tests that drive the mod as the game would. Each test gets the mod loaded, a new
 * server on its own temporary world folder, and the one shared client. The helpers play a player:
 * type makes that player the client's player and runs a command, and click and enter act on
 * whatever screen is open. found, invite and accept chain these into the menu flows. restart
 * starts a new server on the same folder, so call data() again afterwards to read the new server's
 * store.
 */
package com.quarafen.core;

import com.quarafen.core.data.KingdomSavedData;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** The mod loaded through its @Mod class, a server on a world folder of the test's own, and the client. */
abstract class HostTest {
    /**
     * JUnit gives each test a new empty folder here, so kingdoms saved by one test never reach
     * another; restart reuses the same folder.
     */
    @TempDir
    Path world;
    MinecraftServer server;
    final Minecraft client = Minecraft.m_91087_();

    @BeforeEach
    void startServer() throws Exception {
        FMLJavaModLoadingContext.load();
        // The client instance is shared by all tests, so a screen left open by the previous test
        // is cleared before the new server starts.
        client.m_91152_(null);
        server = new MinecraftServer(world);
    }

    void restart() {
        server.stop();
        client.m_91152_(null);
        server = new MinecraftServer(world);
    }

    KingdomSavedData data() { return KingdomSavedData.get(server.m_129783_()); }

    /** The player becomes the client's player and types the command. */
    void type(ServerPlayer player, String command) {
        // Switching players closes the open screen, so later clicks act only on a menu the new
        // player opened.
        if (client.player != player) client.m_91152_(null);
        client.player = player;
        server.command(player, command);
    }

    void click(String label) {
        buttons().filter(b -> b.label.getString().equals(label)).findFirst()
                .orElseThrow(() -> new AssertionError("no button " + label + " in " + labels())).press();
    }

    void enter(String text) {
        client.screen.widgets.stream().filter(w -> w instanceof EditBox).map(w -> (EditBox) w).findFirst().orElseThrow().m_94144_(text);
    }

    Stream<Button> buttons() { return client.screen.widgets.stream().filter(w -> w instanceof Button).map(w -> (Button) w); }
    List<String> labels() { return buttons().map(b -> b.label.getString()).toList(); }

    List<GuiGraphics.Line> screenLines() {
        GuiGraphics graphics = new GuiGraphics();
        client.screen.m_88315_(graphics, 0, 0, 0);
        return graphics.lines;
    }

    List<String> screenText() { return screenLines().stream().map(GuiGraphics.Line::text).toList(); }

    static String last(ServerPlayer player) {
        // Gives "" when the player has no messages, so a check on the text fails instead of
        // throwing.
        return player.messages.isEmpty() ? "" : player.messages.get(player.messages.size() - 1).getString();
    }

    void found(ServerPlayer owner, String name, String colour) {
        type(owner, "/kingdom");
        click("Königreich gründen");
        enter(name);
        click(colour);
        click("Erstellen");
    }

    void invite(ServerPlayer owner, String target) {
        type(owner, "/kingdom");
        click("Spieler einladen");
        enter(target);
        click("Einladen");
    }

    /** The owner founds Nordreich, and the member joins it by invite. */
    void foundWithMember(ServerPlayer owner, ServerPlayer member) {
        found(owner, "Nordreich", "Rot");
        invite(owner, member.m_7755_().getString());
        accept(member, "nordreich");
    }

    void accept(ServerPlayer player, String kingdom) {
        type(player, "/kingdom");
        click("Einladungen (1)");
        click("Annehmen: " + kingdom);
    }
}
