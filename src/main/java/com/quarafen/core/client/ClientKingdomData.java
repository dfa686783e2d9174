/*
 * Keeps a static client-side copy of the kingdom list, the player's kingdom name and pending
 * invites, each replaced as a whole by update. KingdomMenuScreen reads it on every rebuild and
 * every frame. getPlayerKingdomInfo links the stored name to its entry in the list.
 */
package com.quarafen.core.client;

import com.quarafen.core.network.PacketSyncKingdoms;

import java.util.ArrayList;
import java.util.List;

/**
 * Clientseitiger Cache für Königreich-Daten.
 */
public class ClientKingdomData {

    private static List<PacketSyncKingdoms.KingdomInfo> kingdoms = new ArrayList<>();
    private static String playerKingdom = null;
    private static List<String> invites = new ArrayList<>();

    public static void update(List<PacketSyncKingdoms.KingdomInfo> kList,
                               String playerK, List<String> inv) {
        // The incoming lists are copied here, but the getters hand out these copies directly, so
        // callers share one list object.
        kingdoms = new ArrayList<>(kList);
        playerKingdom = playerK;
        invites = new ArrayList<>(inv);
    }

    public static List<PacketSyncKingdoms.KingdomInfo> getKingdoms() { return kingdoms; }
    public static String getPlayerKingdom() { return playerKingdom; }
    public static boolean hasKingdom() { return playerKingdom != null; }
    public static List<String> getInvites() { return invites; }

    public static PacketSyncKingdoms.KingdomInfo getPlayerKingdomInfo() {
        if (playerKingdom == null) return null;
        // Matching ignores case, so "nord" finds the entry "Nord"; null comes back when no entry
        // matches, for example before the list holds that kingdom.
        return kingdoms.stream()
            .filter(k -> k.name.equalsIgnoreCase(playerKingdom))
            .findFirst().orElse(null);
    }
}
