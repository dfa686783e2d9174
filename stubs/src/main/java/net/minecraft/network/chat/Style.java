// Stand-in for the game's Style: a text's colour.
package net.minecraft.network.chat;

public record Style(TextColor color) {
    public static final Style f_131099_ = new Style(null);

    public Style m_131148_(TextColor color) { return new Style(color); }
    public Style m_178520_(int rgb) { return new Style(TextColor.m_131266_(rgb)); }
}
