/*
 * Holds one kingdom's name, fixed owner, member set, colour and description, and converts it to
 * and from an NBT CompoundTag. The constructor always puts the owner into the member set. load
 * goes through that constructor, so a loaded kingdom counts its owner as a member even if the
 * stored member list omits it.
 */
package com.quarafen.core.data;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

public class Kingdom {
    private final String name;
    private final UUID owner;
    /**
     * Kept as a set, so adding the same UUID twice leaves one entry. getMembers hands out this
     * same set, so callers can change membership through it directly.
     */
    private final Set<UUID> members = new HashSet<>();
    private int color;
    private String description;

    public Kingdom(String name, UUID owner, int color) {
        this.name = name;
        this.owner = owner;
        this.color = color;
        this.members.add(owner);
        this.description = "";
    }

    public String getName() { return name; }
    public UUID getOwner() { return owner; }
    public Set<UUID> getMembers() { return members; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public boolean isMember(UUID uuid) { return members.contains(uuid); }
    public boolean isOwner(UUID uuid) { return owner.equals(uuid); }
    public void addMember(UUID uuid) { members.add(uuid); }
    public void removeMember(UUID uuid) { members.remove(uuid); }

    /**
     * Returns the name in brackets, tinted with the kingdom colour, e.g. "Nord" becomes "[Nord]".
     */
    public MutableComponent getFormattedName() {
        return Component.m_237113_("[" + name + "]")
            .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(color)));
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", name);
        tag.m_128362_("Owner", owner);
        tag.m_128405_("Color", color);
        tag.m_128359_("Description", description);
        // Members are written as UUID strings, and load parses them back with UUID.fromString.
        ListTag membersTag = new ListTag();
        for (UUID uuid : members) {
            membersTag.add(StringTag.m_129297_(uuid.toString()));
        }
        tag.m_128365_("Members", membersTag);
        return tag;
    }

    public static Kingdom load(CompoundTag tag) {
        String name = tag.m_128461_("Name");
        UUID owner = tag.m_128342_("Owner");
        int color = tag.m_128451_("Color");
        Kingdom k = new Kingdom(name, owner, color);
        // description is assigned after construction because the constructor always starts it as
        // an empty string.
        k.description = tag.m_128461_("Description");
        ListTag membersTag = tag.m_128437_("Members", 8);
        for (int i = 0; i < membersTag.size(); i++) {
            // An entry that is not a valid UUID makes fromString throw, and the catch drops just
            // that entry instead of failing the whole load.
            try {
                k.members.add(UUID.fromString(membersTag.m_128778_(i)));
            } catch (IllegalArgumentException ignored) {}
        }
        return k;
    }
}
