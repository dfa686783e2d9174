/*
 * Keeps a world's kingdom state as SavedData in four maps: kingdoms by lowercased name, each
 * player's kingdom key, chunk claims and pending invites. Every map that refers to a kingdom
 * stores the lowercased name, so lookups lowercase their argument first, and names that differ
 * only in case collide. Each successful change calls m_77762_ before returning. m_7176_ and load
 * turn the four maps into and out of one CompoundTag, and callers reach an instance through get,
 * as KingdomCommands does for the chat command.
 */
package com.quarafen.core.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class KingdomSavedData extends SavedData {
    private static final String DATA_NAME = "kingdomadventurecore_kingdoms";
    private final Map<String, Kingdom> kingdoms = new HashMap<>();
    /**
     * Maps a player to the lowercased key of their kingdom. createKingdom, acceptInvite and
     * leaveKingdom keep this map in step with each kingdom's member set.
     */
    private final Map<UUID, String> playerKingdoms = new HashMap<>();
    private final Map<String, String> claims = new HashMap<>(); // "dim:x:z" -> kingdomName
    private final Map<UUID, Set<String>> invites = new HashMap<>(); // zielUUID -> Set<KönigreichsNamen>

    /**
     * Passes load, the no-argument constructor and DATA_NAME to the storage reached from the given
     * level, so every lookup uses the same data name.
     */
    public static KingdomSavedData get(ServerLevel level) {
        DimensionDataStorage storage = level.m_7654_().m_129783_().m_8895_();
        return storage.m_164861_(KingdomSavedData::load, KingdomSavedData::new, DATA_NAME);
    }

    public Map<String, Kingdom> getKingdoms() { return kingdoms; }

    public Kingdom getKingdom(String name) {
        return kingdoms.get(name.toLowerCase());
    }

    /**
     * Looks up in two steps, from player to key and then from key to kingdom, and returns null if
     * either step finds nothing.
     */
    public Kingdom getPlayerKingdom(UUID uuid) {
        String kName = playerKingdoms.get(uuid);
        return kName != null ? kingdoms.get(kName) : null;
    }

    /**
     * Fails when the lowercased name is already taken or the owner already belongs to a kingdom,
     * e.g. "Nord" is refused while "nord" exists. The Kingdom keeps the name as typed for display,
     * while the maps use the lowercased key.
     */
    public boolean createKingdom(String name, UUID owner, int color) {
        String key = name.toLowerCase();
        if (kingdoms.containsKey(key) || playerKingdoms.containsKey(owner)) {
            return false;
        }
        Kingdom k = new Kingdom(name, owner, color);
        kingdoms.put(key, k);
        playerKingdoms.put(owner, key);
        m_77762_();
        return true;
    }

    /**
     * Only checks that the kingdom exists and that the target has no kingdom. Inviting the same
     * player twice leaves one entry but still returns true.
     */
    public boolean invitePlayer(String kingdomName, UUID target) {
        String key = kingdomName.toLowerCase();
        Kingdom k = kingdoms.get(key);
        if (k == null) return false;
        if (playerKingdoms.containsKey(target)) return false; // schon in einem Königreich
        invites.computeIfAbsent(target, u -> new HashSet<>()).add(key);
        m_77762_();
        return true;
    }

    /**
     * The checks run in a fixed order: the invite must exist, the player must still have no
     * kingdom, and the kingdom must still exist. A stale invite to a deleted kingdom is removed,
     * and the call returns false.
     */
    public boolean acceptInvite(String kingdomName, UUID player) {
        String key = kingdomName.toLowerCase();
        Set<String> playerInvites = invites.get(player);
        if (playerInvites == null || !playerInvites.contains(key)) return false;
        if (playerKingdoms.containsKey(player)) return false; // schon in einem Königreich
        Kingdom k = kingdoms.get(key);
        if (k == null) {
            // Königreich existiert nicht mehr – Einladung entfernen
            playerInvites.remove(key);
            m_77762_();
            return false;
        }
        k.addMember(player);
        playerKingdoms.put(player, key);
        playerInvites.remove(key);
        // Dropping the emptied set keeps players without invites out of the map, and so out of the
        // saved Invites tag.
        if (playerInvites.isEmpty()) {
            invites.remove(player);
        }
        m_77762_();
        return true;
    }

    public boolean denyInvite(String kingdomName, UUID player) {
        String key = kingdomName.toLowerCase();
        Set<String> playerInvites = invites.get(player);
        if (playerInvites == null || !playerInvites.contains(key)) return false;
        playerInvites.remove(key);
        if (playerInvites.isEmpty()) {
            invites.remove(player);
        }
        m_77762_();
        return true;
    }

    /**
     * Returns the stored set itself when one is present, otherwise an immutable empty set, so
     * callers cannot count on adding to the result.
     */
    public Set<String> getInvites(UUID player) {
        return invites.getOrDefault(player, Collections.emptySet());
    }

    /**
     * Returns false only when the player has no kingdom. If the key points at no kingdom, only the
     * orphaned mapping is removed. When the owner leaves, the whole kingdom is dissolved: every
     * member is released, its claims and pending invites are removed, and the kingdom is deleted.
     * An ordinary member simply leaves.
     */
    public boolean leaveKingdom(UUID player) {
        String kName = playerKingdoms.get(player);
        if (kName == null) return false;
        Kingdom k = kingdoms.get(kName);
        if (k == null) {
            // Verwaisten Eintrag aufräumen
            playerKingdoms.remove(player);
            m_77762_();
            return true;
        }
        if (k.isOwner(player)) {
            // Owner verlässt: alle Mitglieder freigeben, Claims löschen, Einladungen löschen
            for (UUID m : new HashSet<>(k.getMembers())) {
                playerKingdoms.remove(m);
            }
            // Claims hold the lowercased key, which matches kName because playerKingdoms stores
            // that same key.
            claims.entrySet().removeIf(e -> e.getValue().equals(kName));
            for (Set<String> inv : invites.values()) {
                // Invite sets emptied here stay in the map as empty sets.
                inv.remove(kName);
            }
            kingdoms.remove(kName);
        } else {
            // Normales Mitglied verlässt
            k.removeMember(player);
            playerKingdoms.remove(player);
        }
        m_77762_();
        return true;
    }

    /**
     * The first claim wins: a key that is already claimed is refused, whichever kingdom holds it.
     * The kingdom name is stored lowercased to match the kingdoms map.
     */
    public boolean claimChunk(String dimChunkKey, String kingdomName) {
        if (claims.containsKey(dimChunkKey)) return false;
        claims.put(dimChunkKey, kingdomName.toLowerCase());
        m_77762_();
        return true;
    }

    /**
     * Only a member of the owning kingdom may release a claim. If the owning kingdom no longer
     * exists, the claim stays in place and the call returns false.
     */
    public boolean unclaimChunk(String dimChunkKey, UUID player) {
        String owner = claims.get(dimChunkKey);
        if (owner == null) return false;
        Kingdom k = kingdoms.get(owner);
        if (k != null && k.isMember(player)) {
            claims.remove(dimChunkKey);
            m_77762_();
            return true;
        }
        return false;
    }

    public String getClaimOwner(String dimChunkKey) {
        return claims.get(dimChunkKey);
    }

    /**
     * Compares against the lowercased argument, so "Nord" and "nord" both match a claim stored as
     * "nord".
     */
    public boolean isClaimedBy(String dimChunkKey, String kingdomName) {
        String owner = claims.get(dimChunkKey);
        return owner != null && owner.equals(kingdomName.toLowerCase());
    }

    /**
     * Builds the claim key, e.g. chunkKey("minecraft:overworld", 3, -2) gives
     * "minecraft:overworld:3:-2".
     */
    public static String chunkKey(String dim, int x, int z) {
        return dim + ":" + x + ":" + z;
    }

    /**
     * Writes four sections: Kingdoms as a list of Kingdom.save tags, PlayerKingdoms and Claims as
     * string-to-string compounds, and Invites as a compound of string lists keyed by player UUID.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag kingdomsTag = new ListTag();
        for (Kingdom k : kingdoms.values()) {
            kingdomsTag.add(k.save());
        }
        tag.m_128365_("Kingdoms", kingdomsTag);

        CompoundTag playersTag = new CompoundTag();
        for (Map.Entry<UUID, String> e : playerKingdoms.entrySet()) {
            playersTag.m_128359_(e.getKey().toString(), e.getValue());
        }
        tag.m_128365_("PlayerKingdoms", playersTag);

        CompoundTag claimsTag = new CompoundTag();
        for (Map.Entry<String, String> e : claims.entrySet()) {
            claimsTag.m_128359_(e.getKey(), e.getValue());
        }
        tag.m_128365_("Claims", claimsTag);

        CompoundTag invitesTag = new CompoundTag();
        for (Map.Entry<UUID, Set<String>> e : invites.entrySet()) {
            ListTag list = new ListTag();
            for (String k : e.getValue()) {
                list.add(StringTag.m_129297_(k));
            }
            invitesTag.m_128365_(e.getKey().toString(), list);
        }
        tag.m_128365_("Invites", invitesTag);

        return tag;
    }

    public static KingdomSavedData load(CompoundTag tag) {
        KingdomSavedData data = new KingdomSavedData();
        ListTag kingdomsTag = tag.m_128437_("Kingdoms", 10);
        for (int i = 0; i < kingdomsTag.size(); i++) {
            Kingdom k = Kingdom.load(kingdomsTag.m_128728_(i));
            // The map key is rebuilt from the stored name and lowercased, the same way
            // createKingdom builds it.
            data.kingdoms.put(k.getName().toLowerCase(), k);
        }

        CompoundTag playersTag = tag.m_128469_("PlayerKingdoms");
        for (String key : playersTag.m_128431_()) {
            // A key that is not a valid UUID makes fromString throw, and that one mapping is
            // skipped.
            try {
                data.playerKingdoms.put(UUID.fromString(key), playersTag.m_128461_(key));
            } catch (IllegalArgumentException ignored) {}
        }

        CompoundTag claimsTag = tag.m_128469_("Claims");
        for (String key : claimsTag.m_128431_()) {
            data.claims.put(key, claimsTag.m_128461_(key));
        }

        // Invites is read only when the tag holds that key, so data saved without it loads with no
        // invites.
        if (tag.m_128441_("Invites")) {
            CompoundTag invitesTag = tag.m_128469_("Invites");
            for (String key : invitesTag.m_128431_()) {
                // A malformed player key makes fromString throw, and the catch skips only that
                // player's invites.
                try {
                    UUID pUuid = UUID.fromString(key);
                    ListTag list = invitesTag.m_128437_(key, 8);
                    Set<String> set = new HashSet<>();
                    for (int i = 0; i < list.size(); i++) {
                        set.add(list.m_128778_(i));
                    }
                    data.invites.put(pUuid, set);
                } catch (IllegalArgumentException ignored) {}
            }
        }

        return data;
    }
}
