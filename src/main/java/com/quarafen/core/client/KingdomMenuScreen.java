/*
 * Implements a single screen that switches among five modes (main menu, kingdom creation, inviting
 * a player, pending invites, kingdom list) by setting mode and calling m_7856_ again. Each m_7856_
 * call invokes m_169413_, sends a PacketRequestSync, then runs the init method for the current
 * mode, which adds that mode's buttons. m_88315_ draws the panel, then the matching render method,
 * reading ClientKingdomData on each frame. User actions become packets on ModNetwork.CHANNEL. The
 * screen itself never writes to ClientKingdomData.
 */
package com.quarafen.core.client;

import com.quarafen.core.network.ModNetwork;
import com.quarafen.core.network.PacketAcceptInvite;
import com.quarafen.core.network.PacketCreateKingdom;
import com.quarafen.core.network.PacketDenyInvite;
import com.quarafen.core.network.PacketInvitePlayer;
import com.quarafen.core.network.PacketLeaveKingdom;
import com.quarafen.core.network.PacketRequestSync;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Königreich-Menü: Erstellen, Einladungen annehmen, Spieler einladen.
 */
public class KingdomMenuScreen extends Screen {

    /**
     * The switches in m_7856_ and m_88315_ each have a case for all five constants, so a new mode
     * needs a case in both.
     */
    private enum Mode { MAIN, CREATE, INVITE, INVITES, LIST }

    private Mode mode = Mode.MAIN;
    private EditBox nameBox;
    private EditBox inviteBox;
    /**
     * Holds a packed 0xRRGGBB value without alpha; renderCreate adds the alpha byte before
     * filling.
     */
    private int selectedColor = 0xFF5555;
    /**
     * Index of the first kingdom drawn in LIST mode; m_6050_ keeps it between 0 and size minus 8,
     * and entering the list resets it to 0.
     */
    private int listScroll = 0;

    private static final int PANEL_W = 260;
    private static final int PANEL_H = 230;

    /**
     * LinkedHashMap keeps insertion order, which fixes each color's button slot in initCreate: the
     * first five entries fill the first row, the last five the second.
     */
    private static final Map<String, Integer> COLOR_MAP = new LinkedHashMap<>();
    static {
        COLOR_MAP.put("Rot",    0xFF5555);
        COLOR_MAP.put("Blau",   0x5555FF);
        COLOR_MAP.put("Grün",   0x55FF55);
        COLOR_MAP.put("Gelb",   0xFFFF55);
        COLOR_MAP.put("Lila",   0xAA00AA);
        COLOR_MAP.put("Orange", 0xFFAA00);
        COLOR_MAP.put("Cyan",   0x00AAAA);
        COLOR_MAP.put("Weiß",   0xFFFFFF);
        COLOR_MAP.put("Pink",   0xFF55FF);
        COLOR_MAP.put("Grau",   0xAAAAAA);
    }

    public KingdomMenuScreen() {
        super(Component.m_237113_("Kingdom Menu"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        m_169413_();
        // Aktuelle Daten vom Server anfordern
        ModNetwork.CHANNEL.sendToServer(new PacketRequestSync());

        int cx = this.f_96543_ / 2;
        // Centers the 230-pixel panel vertically: with f_96544_ = 480, top = 240 - 115 = 125.
        int top = this.f_96544_ / 2 - PANEL_H / 2;

        switch (mode) {
            case MAIN     -> initMain(cx, top);
            case CREATE   -> initCreate(cx, top);
            case INVITE   -> initInvite(cx, top);
            case INVITES  -> initInvites(cx, top);
            case LIST     -> initList(cx, top);
        }
    }

    // ── MAIN ──────────────────────────────────────────────────────

    private void initMain(int cx, int top) {
        boolean hasKingdom = ClientKingdomData.hasKingdom();
        // Buttons stack in 28-pixel steps from by; the list and close buttons keep fixed slots at
        // by + 56 and by + 90, whichever buttons above them are present.
        int by = top + 78;

        if (!hasKingdom) {
            // Königreich gründen
            m_142416_(Button.m_253074_(Component.m_237113_("Königreich gründen"), btn -> {
                // The color resets to the "Rot" value, so each visit to the creation form starts
                // from the same color.
                mode = Mode.CREATE; selectedColor = 0xFF5555; m_7856_();
            }).m_252987_(cx - 105, by, 210, 22).m_253136_());

            // Einladungen ansehen (wenn vorhanden)
            var invites = ClientKingdomData.getInvites();
            if (!invites.isEmpty()) {
                m_142416_(Button.m_253074_(Component.m_237113_("Einladungen (" + invites.size() + ")"), btn -> {
                    mode = Mode.INVITES; m_7856_();
                }).m_252987_(cx - 105, by + 28, 210, 22).m_253136_());
            }
        } else {
            // Spieler einladen (nur für Owner)
            var info = ClientKingdomData.getPlayerKingdomInfo();
            // Owners get the invite button in the first slot, which moves their leave button to by
            // + 28. When info is null (the name has no match in the list), the member layout below
            // is used.
            if (info != null && info.isOwner) {
                m_142416_(Button.m_253074_(Component.m_237113_("Spieler einladen"), btn -> {
                    mode = Mode.INVITE; m_7856_();
                }).m_252987_(cx - 105, by, 210, 22).m_253136_());

                m_142416_(Button.m_253074_(Component.m_237113_("Königreich verlassen"), btn -> {
                    ModNetwork.CHANNEL.sendToServer(new PacketLeaveKingdom());
                    // The rebuild reads ClientKingdomData as it is right now, so the menu can
                    // still show the kingdom until the cache changes.
                    mode = Mode.MAIN; m_7856_();
                }).m_252987_(cx - 105, by + 28, 210, 22).m_253136_());
            } else {
                m_142416_(Button.m_253074_(Component.m_237113_("Königreich verlassen"), btn -> {
                    ModNetwork.CHANNEL.sendToServer(new PacketLeaveKingdom());
                    mode = Mode.MAIN; m_7856_();
                }).m_252987_(cx - 105, by, 210, 22).m_253136_());
            }
        }

        // Alle Königreiche
        m_142416_(Button.m_253074_(Component.m_237113_("Alle Königreiche"), btn -> {
            // Scrolling restarts at the first entry each time the list is opened.
            mode = Mode.LIST; listScroll = 0; m_7856_();
        }).m_252987_(cx - 105, by + 56, 210, 22).m_253136_());

        // Schließen
        m_142416_(Button.m_253074_(Component.m_237113_("Schließen"), btn -> m_7379_())
            .m_252987_(cx - 105, by + 90, 210, 22).m_253136_());
    }

    // ── CREATE ────────────────────────────────────────────────────

    private void initCreate(int cx, int top) {
        nameBox = new EditBox(f_96547_, cx - 105, top + 48, 210, 20, Component.m_237113_("Name"));
        nameBox.m_94199_(16);
        // The create button enforces the lower bound of 3 after trimming; the 16 passed to
        // m_94199_ matches the upper bound in this hint.
        nameBox.m_257771_(Component.m_237113_("Name (3-16 Zeichen)"));
        m_142416_(nameBox);

        // Farbauswahl (2 Zeilen à 5)
        int i = 0; int startX = cx - 100; int startY = top + 90;
        for (var entry : COLOR_MAP.entrySet()) {
            // Ten colors in rows of five: i = 7 gives col 2 and row 1, placing the button at
            // startX + 84, startY + 26.
            int col = i % 5; int row = i / 5;
            int bx = startX + col * 42; int by = startY + row * 26;
            // These are copied into locals so each lambda captures its own value; i changes each
            // pass, so it is not effectively final and could not be captured.
            int color = entry.getValue(); String label = entry.getKey();
            m_142416_(Button.m_253074_(Component.m_237113_(label), btn -> selectedColor = color)
                .m_252987_(bx, by, 40, 22).m_253136_());
            i++;
        }

        // Erstellen-Button
        m_142416_(Button.m_253074_(Component.m_237113_("Erstellen"), btn -> {
            String name = nameBox.m_94155_().trim();
            // Trimmed names under three characters are ignored and the screen stays in CREATE; for
            // example "  ab " trims to "ab".
            if (name.length() >= 3) {
                ModNetwork.CHANNEL.sendToServer(new PacketCreateKingdom(name, selectedColor));
                // The screen returns to MAIN right after sending, without waiting for any answer
                // from the server.
                mode = Mode.MAIN; m_7856_();
            }
        }).m_252987_(cx - 105, top + 155, 100, 22).m_253136_());

        // Zurück
        m_142416_(Button.m_253074_(Component.m_237113_("Zurück"), btn -> {
            mode = Mode.MAIN; m_7856_();
        }).m_252987_(cx + 5, top + 155, 100, 22).m_253136_());
    }

    // ── INVITE ────────────────────────────────────────────────────

    private void initInvite(int cx, int top) {
        inviteBox = new EditBox(f_96547_, cx - 105, top + 70, 210, 20, Component.m_237113_("Spieler"));
        inviteBox.m_94199_(32);
        inviteBox.m_257771_(Component.m_237113_("Spielername (muss online sein)"));
        m_142416_(inviteBox);

        m_142416_(Button.m_253074_(Component.m_237113_("Einladen"), btn -> {
            String name = inviteBox.m_94155_().trim();
            // Blank input is ignored, and after a send the screen stays in INVITE mode.
            if (!name.isEmpty()) {
                ModNetwork.CHANNEL.sendToServer(new PacketInvitePlayer(name));
            }
        }).m_252987_(cx - 105, top + 100, 100, 22).m_253136_());

        m_142416_(Button.m_253074_(Component.m_237113_("Zurück"), btn -> {
            mode = Mode.MAIN; m_7856_();
        }).m_252987_(cx + 5, top + 100, 100, 22).m_253136_());
    }

    // ── INVITES ───────────────────────────────────────────────────

    private void initInvites(int cx, int top) {
        var invites = ClientKingdomData.getInvites();
        int y = top + 55;

        // Each button's lambda captures the kingdom string of its own iteration, so accept and
        // deny act on the row they sit in.
        for (String kingdom : invites) {
            m_142416_(Button.m_253074_(Component.m_237113_("Annehmen: " + kingdom), btn -> {
                ModNetwork.CHANNEL.sendToServer(new PacketAcceptInvite(kingdom));
                mode = Mode.MAIN; m_7856_();
            }).m_252987_(cx - 105, y, 130, 20).m_253136_());

            m_142416_(Button.m_253074_(Component.m_237113_("Ablehnen"), btn -> {
                ModNetwork.CHANNEL.sendToServer(new PacketDenyInvite(kingdom));
                mode = Mode.MAIN; m_7856_();
            }).m_252987_(cx + 30, y, 75, 20).m_253136_());

            y += 26;
        }

        m_142416_(Button.m_253074_(Component.m_237113_("Zurück"), btn -> {
            mode = Mode.MAIN; m_7856_();
        }).m_252987_(cx - 105, top + 190, 210, 22).m_253136_());
    }

    // ── LIST ──────────────────────────────────────────────────────

    private void initList(int cx, int top) {
        // The back button is the only widget here; renderList draws the entries, and m_6050_
        // scrolls them.
        m_142416_(Button.m_253074_(Component.m_237113_("Zurück"), btn -> {
            mode = Mode.MAIN; m_7856_();
        }).m_252987_(cx - 105, top + 190, 210, 22).m_253136_());
    }

    // ── RENDERING ─────────────────────────────────────────────────

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g);

        int cx = this.f_96543_ / 2;
        int top = this.f_96544_ / 2 - PANEL_H / 2;
        // left = cx - 130, so the 260-pixel panel is centered on cx.
        int left = cx - PANEL_W / 2;

        // Panel-Hintergrund
        g.m_280509_(left, top, left + PANEL_W, top + PANEL_H, 0xE0101018);
        drawBorder(g, left, top, PANEL_W, PANEL_H, 0xFFDAA520);
        drawBorder(g, left + 2, top + 2, PANEL_W - 4, PANEL_H - 4, 0x55DAA520);
        // The title band is inset by 3 pixels, so it fills the area inside the inner border (drawn
        // at offset 2) without covering it.
        g.m_280509_(left + 3, top + 3, left + PANEL_W - 3, top + 28, 0xAA1A1200);

        // Titel
        g.m_280137_(f_96547_, "§6§l⚔ Kingdom Adventure ⚔", cx, top + 10, 0xFFFFFF);

        // Modus-spezifischer Inhalt
        switch (mode) {
            case MAIN    -> renderMain(g, cx, top);
            case CREATE  -> renderCreate(g, cx, top);
            case INVITE  -> renderInvite(g, cx, top);
            case INVITES -> renderInvites(g, cx, top);
            case LIST    -> renderList(g, cx, top);
        }

        // The super call comes after the custom drawing, so widgets are drawn on top of the panel
        // and text.
        super.m_88315_(g, mx, my, pt);
    }

    /**
     * Fills four 1-pixel strips inside the rectangle from x to x + w and y to y + h; for w = 260
     * the right strip covers x + 259 to x + 260.
     */
    private void drawBorder(GuiGraphics g, int x, int y, int w, int h, int color) {
        g.m_280509_(x, y, x+w, y+1, color);
        g.m_280509_(x, y+h-1, x+w, y+h, color);
        g.m_280509_(x, y, x+1, y+h, color);
        g.m_280509_(x+w-1, y, x+w, y+h, color);
    }

    private void renderMain(GuiGraphics g, int cx, int top) {
        var info = ClientKingdomData.getPlayerKingdomInfo();
        if (info != null) {
            g.m_280137_(f_96547_, "§7Dein Königreich", cx, top + 38, 0xAAAAAA);
            // Name in der Königreichsfarbe
            g.m_280137_(f_96547_, info.name, cx, top + 52, info.color);
            String membersLine = "§7Mitglieder: §f" + info.memberCount +
                (info.isOwner ? "  §e★ Owner" : "");
            g.m_280137_(f_96547_, membersLine, cx, top + 64, 0xCCCCCC);
        } else {
            g.m_280137_(f_96547_, "§7Du bist in keinem Königreich", cx, top + 48, 0xAAAAAA);
            var inv = ClientKingdomData.getInvites();
            if (!inv.isEmpty())
                g.m_280137_(f_96547_, "§e" + inv.size() + " offene Einladung(en)", cx, top + 62, 0xFFFF55);
        }
    }

    private void renderCreate(GuiGraphics g, int cx, int top) {
        g.m_280137_(f_96547_, "§eKönigreich gründen", cx, top + 34, 0xFFFFFF);

        // Gewählte Farbe als Vorschau
        g.m_280509_(cx - 12, top + 72, cx + 12, top + 84, 0xFF000000 | selectedColor);
        drawBorder(g, cx - 12, top + 72, 24, 12, 0xFFFFFFFF);
        g.m_280137_(f_96547_, "§8Farbe wählen:", cx, top + 78, 0x888888);
    }

    private void renderInvite(GuiGraphics g, int cx, int top) {
        g.m_280137_(f_96547_, "§eSpieler einladen", cx, top + 40, 0xFFFFFF);
        g.m_280137_(f_96547_, "§7Nur Online-Spieler können eingeladen werden", cx, top + 55, 0x888888);
    }

    private void renderInvites(GuiGraphics g, int cx, int top) {
        g.m_280137_(f_96547_, "§eOffene Einladungen", cx, top + 36, 0xFFFFFF);
        var inv = ClientKingdomData.getInvites();
        if (inv.isEmpty())
            g.m_280137_(f_96547_, "§7Keine Einladungen", cx, top + 80, 0xAAAAAA);
    }

    private void renderList(GuiGraphics g, int cx, int top) {
        g.m_280137_(f_96547_, "§eAlle Königreiche", cx, top + 36, 0xFFFFFF);

        var kingdoms = ClientKingdomData.getKingdoms();
        if (kingdoms.isEmpty()) {
            g.m_280137_(f_96547_, "§7Noch keine Königreiche", cx, top + 90, 0xAAAAAA);
            return;
        }

        int y = top + 55;
        int maxVisible = 8;
        int start = listScroll;
        // At most eight entries are drawn, starting at listScroll: with 12 kingdoms and listScroll
        // 4, entries 4 to 11 appear in 14-pixel steps from top + 55.
        int end = Math.min(start + maxVisible, kingdoms.size());

        for (int i = start; i < end; i++) {
            var k = kingdoms.get(i);
            String text = k.name + "  §8(" + k.memberCount + ")";
            g.m_280137_(f_96547_, text, cx, y, k.color);
            y += 14;
        }

        // The scroll hint appears only when there are more entries than fit.
        if (kingdoms.size() > maxVisible)
            g.m_280137_(f_96547_, "§8Mausrad = Scrollen", cx, top + 175, 0x666666);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        if (mode == Mode.LIST) {
            // max is the largest start index that still fills eight rows: 12 kingdoms give 4, and
            // 5 kingdoms give 0.
            int max = Math.max(0, ClientKingdomData.getKingdoms().size() - 8);
            // A positive delta lowers the start index. The value is clamped to 0 to max before the
            // int cast drops any fraction: listScroll 3 with delta 0.5 gives 2.5, stored as 2.
            listScroll = (int) Math.max(0, Math.min(max, listScroll - delta));
            // In LIST mode the wheel event is always taken here; other modes pass it on to the
            // superclass.
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    @Override
    public boolean m_7043_() { return false; }
}
