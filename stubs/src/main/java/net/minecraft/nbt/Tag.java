// Stand-in for the game's Tag: one NBT value, with its type id.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
    byte id();
}
