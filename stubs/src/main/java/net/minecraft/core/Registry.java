// Stand-in for the game's Registry: its entries by "modid:name", in the order they were made.
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Registry<T> {
    private final Map<String, T> entries = new LinkedHashMap<>();

    public void register(String name, T value) {
        if (entries.putIfAbsent(name, value) != null) throw new IllegalStateException("Duplicate registration: " + name);
    }

    /**
     * Keyed by plain strings here, where the game keys entries by ResourceLocation.
     */
    public T get(String name) { return entries.get(name); }
    public Collection<T> values() { return entries.values(); }

    public String getKey(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
