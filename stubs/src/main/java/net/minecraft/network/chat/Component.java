// Stand-in for the game's Component: chat text, literal or looked up in the lang file.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, false); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, true); }

    String getString();
}
