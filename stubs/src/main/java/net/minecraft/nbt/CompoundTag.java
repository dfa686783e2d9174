// Stand-in for the game's CompoundTag: named values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public byte id() { return 10; }
    public void m_128359_(String key, String value) { values.put(key, value); }
    /**
     * Keeps the UUID object itself, where the game stores it as an int array tag.
     */
    public void m_128362_(String key, UUID value) { values.put(key, value); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public Tag m_128365_(String key, Tag value) { return (Tag) values.put(key, value); }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public UUID m_128342_(String key) { return (UUID) values.get(key); }
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public Set<String> m_128431_() { return values.keySet(); }
    public boolean m_128441_(String key) { return values.containsKey(key); }

    // An empty list when the key holds no list of that element type
    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).id() == type) ? l : new ListTag();
    }
}
