// The example host: it does the game's part for the mod. It loads the mod as Forge does, starts a server on a
// world folder (-Dworld=..., default run/world), then plays the server and the one client from typed lines.
package example;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class GameHost {
    private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    private final Minecraft client = Minecraft.m_91087_();
    private final Map<String, Integer> shown = new HashMap<>();
    private final Path world;
    private MinecraftServer server;

    private GameHost(Path world) {
        this.world = world;
        this.server = new MinecraftServer(world);
    }

    public static void main(String[] args) throws Exception {
        FMLJavaModLoadingContext.load();
        GameHost host = new GameHost(Path.of(System.getProperty("world", "run/world")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            OUT.println("> " + line.trim());
            try {
                host.act(line.trim().split(" ", 3));
            } catch (RuntimeException e) {
                OUT.println("cannot do that: " + e.getMessage());
            }
            host.printMessages();
        }
        host.server.stop();
    }

    private void act(String[] words) {
        switch (words[0]) {
            case "join" -> server.login(words[1]);
            case "console" -> server.command(null, String.join(" ", words).substring(8));
            case "tabs" -> Registries.f_279569_.values().forEach(tab -> OUT.println(tab.title.getString() + ": "
                    + tab.displayItems().stream().map(i -> i.getDescription().getString()).collect(Collectors.joining(", "))));
            // A real server restart leaves players to reconnect on their own; this host logs every
            // player who was online back in, and clears the client's screen and the counts of
            // messages already printed.
            case "restart" -> {
                List<String> online = server.m_6846_().m_11314_().stream().map(p -> p.m_7755_().getString()).toList();
                server.stop();
                client.m_91152_(null);
                client.player = null;
                shown.clear();
                server = new MinecraftServer(world);
                online.forEach(server::login);
            }
            default -> {
                ServerPlayer player = server.m_6846_().m_11255_(words[0]);
                if (player == null) throw new IllegalArgumentException("no player " + words[0] + " online");
                if (client.player != player) {
                    client.m_91152_(null);
                    client.player = player;
                }
                playerAct(player, words.length > 1 ? words[1] : "", words.length > 2 ? words[2] : "");
            }
        }
    }

    private void playerAct(ServerPlayer player, String verb, String rest) {
        String name = player.m_7755_().getString();
        if (verb.startsWith("/")) {
            server.command(player, (verb + " " + rest).trim());
            if (client.screen != null) printScreen();
            return;
        }
        switch (verb) {
            case "say" -> server.chat(player, rest);
            case "click" -> widget(Button.class, b -> b.label.getString().equals(rest))
                    .orElseThrow(() -> new IllegalArgumentException("no button " + rest)).press();
            case "type" -> widget(EditBox.class, b -> true).ifPresent(b -> b.m_94144_(b.m_94155_() + rest));
            case "scroll" -> screen().m_6050_(0, 0, Double.parseDouble(rest));
            case "use" -> {
                String[] xyz = rest.split(" ");
                BlockPos pos = new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
                Block block = ForgeRegistries.BLOCKS.get("kingdomadventurecore:kingdom_claim_block");
                OUT.println(block.m_6227_(new BlockState(block), server.m_129783_(), pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(pos)));
            }
            case "goto" -> {
                String[] xz = rest.split(" ");
                player.blockX = Integer.parseInt(xz[0]);
                player.blockZ = Integer.parseInt(xz[1]);
                for (int i = 0; i < 40; i++) server.tick();
                OUT.println(name + " attack damage: " + player.m_21051_(Attributes.f_22281_).m_22135_());
            }
            case "hurt" -> OUT.println(name + " takes " + player.hurt(Float.parseFloat(rest)) + " damage");
            default -> throw new IllegalArgumentException("unknown action " + verb);
        }
        if (List.of("click", "type", "scroll").contains(verb)) printScreen();
    }

    private net.minecraft.client.gui.screens.Screen screen() {
        if (client.screen == null) throw new IllegalStateException("no screen open");
        return client.screen;
    }

    private <T extends AbstractWidget> Optional<T> widget(Class<T> type, java.util.function.Predicate<T> test) {
        return screen().widgets.stream().filter(type::isInstance).map(type::cast).filter(test).findFirst();
    }

    private void printScreen() {
        if (client.screen == null) {
            OUT.println("  (no screen open)");
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        client.screen.m_88315_(graphics, 0, 0, 0);
        graphics.lines.forEach(l -> OUT.println("  | " + plain(l.text())));
    }

    private void printMessages() {
        server.m_6846_().m_11314_().forEach(p -> print(p.m_7755_().getString(), p.messages));
        print("console", server.consoleMessages);
    }

    private void print(String who, List<Component> messages) {
        for (int i = shown.getOrDefault(who, 0); i < messages.size(); i++) OUT.println("  " + who + " <- " + plain(messages.get(i).getString()));
        shown.put(who, messages.size());
    }

    private static String plain(String text) { return text.replaceAll("§.", ""); }
}
