// Stand-in for the game's MutableComponent: text with a style and appended parts.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public MutableComponent m_130948_(Style style) { this.style = style; return this; }
    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }
    public Style getStyle() { return style; }

    @Override
    public String getString() {
        // Looks a key up only in the en_us.json of the namespace named in the key, read afresh on
        // each call, where the game uses its loaded language.
        StringBuilder out = new StringBuilder(translatable ? translate(text) : text);
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    // The key's second part names the namespace whose lang file holds it: "item.<namespace>.<name>"
    private static String translate(String key) {
        String[] parts = key.split("\\.");
        String namespace = parts.length > 1 ? parts[1] : "minecraft";
        try (InputStream in = MutableComponent.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return key;
            JsonObject lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return lang.has(key) ? lang.get(key).getAsString() : key;
        } catch (IOException e) {
            return key;
        }
    }
}
