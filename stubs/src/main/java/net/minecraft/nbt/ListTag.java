// Stand-in for the game's ListTag: a list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Accepts tags of mixed types, where the game's ListTag refuses another element type.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public byte id() { return 9; }
    public String m_128778_(int i) { return get(i) instanceof StringTag s ? s.value() : ""; }
    public CompoundTag m_128728_(int i) { return get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
}
