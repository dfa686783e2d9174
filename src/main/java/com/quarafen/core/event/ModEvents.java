/*
 * Server-side Forge event handlers that link kingdom membership and claims to gameplay. Chat from
 * kingdom members is replaced by a prefixed broadcast. A member standing in a chunk their own
 * kingdom claims gets a 10% base bonus on one attribute and takes 10% less damage. On login,
 * players are told about their membership and any pending invites. Each handler fetches
 * KingdomSavedData from the player and keeps no state of its own, apart from the attribute
 * modifier it leaves on the player.
 */
package com.quarafen.core.event;

import com.quarafen.core.data.Kingdom;
import com.quarafen.core.data.KingdomSavedData;

import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The handlers are instance methods, so an instance of this class, not the class itself, must be
 * registered on the Forge event bus for them to fire.
 */
public class ModEvents {

    /**
     * A fixed id lets the tick handler find, and later remove, the exact modifier it added, so a
     * second copy is never stacked.
     */
    private static final UUID CLAIM_BONUS_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    /**
     * MULTIPLY_BASE adds base × 0.10, so a base of 4.0 gains 0.4. One shared instance is reused
     * for every player.
     */
    private static final AttributeModifier CLAIM_DAMAGE_BONUS = new AttributeModifier(
            CLAIM_BONUS_UUID, "kingdom_claim_damage_bonus", 0.10,
            AttributeModifier.Operation.MULTIPLY_BASE);

    /**
     * Players without a kingdom return early and their chat goes through unchanged. For members,
     * the original message is rebuilt as "[Name] player: text", with the prefix shown in the
     * kingdom's colour.
     */
    @SubscribeEvent
    public void onServerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        KingdomSavedData data = KingdomSavedData.get(player.m_284548_());
        Kingdom kingdom = data.getPlayerKingdom(player.m_20148_());
        if (kingdom == null) return;

        // Without the cancel, every recipient would see both the normal chat line and the rebuilt
        // one.
        event.setCanceled(true);

        MutableComponent prefix = Component.m_237113_("[" + kingdom.getName() + "] ")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(kingdom.getColor())));
        MutableComponent name = Component.m_237113_(player.m_7755_().getString())
                .m_130948_(Style.f_131099_.m_178520_(0xFFFFFF));
        MutableComponent full = prefix.m_7220_(name)
                .m_7220_(Component.m_237113_(": ").m_130948_(Style.f_131099_.m_178520_(0xAAAAAA)))
                .m_7220_(event.getMessage());

        // Broadcast to all players on the server
        for (ServerPlayer p : player.f_8924_.m_6846_().m_11314_()) {
            p.m_213846_(full);
        }
    }

    /**
     * Acts only in the END phase, so each player is checked at most once per tick.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().f_46443_) return;
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        // Throttles the check to values of f_19797_ that are multiples of 40 (80 passes, 81
        // returns), so the bonus can trail entering or leaving a claim by up to 39 counts.
        if (player.f_19797_ % 40 != 0) return;

        KingdomSavedData data = KingdomSavedData.get(serverPlayer.m_284548_());
        Kingdom kingdom = data.getPlayerKingdom(player.m_20148_());

        AttributeInstance attackDamage = player.m_21051_(Attributes.f_22281_);
        // A player without this attribute gets no bonus handling at all.
        if (attackDamage == null) return;

        // Players with no kingdom stay false here, which strips any leftover bonus they still
        // carry.
        boolean inOwnClaim = false;
        if (kingdom != null) {
            String dim = player.m_9236_().m_46472_().m_135782_().toString();
            int chunkX = player.m_146902_().f_45578_;
            int chunkZ = player.m_146902_().f_45579_;
            // The key is built from the dimension id and chunk coordinates, the same way as in
            // onLivingHurt. It must match the keys KingdomSavedData stores for claims.
            String key = KingdomSavedData.chunkKey(dim, chunkX, chunkZ);
            inOwnClaim = data.isClaimedBy(key, kingdom.getName());
        }

        // Looking the modifier up by UUID means it is added only on the step into a claim and
        // removed only on the step out. Staying inside or outside changes nothing.
        boolean hasBonus = attackDamage.m_22111_(CLAIM_BONUS_UUID) != null;
        if (inOwnClaim && !hasBonus) {
            attackDamage.m_22118_(CLAIM_DAMAGE_BONUS);
        } else if (!inOwnClaim && hasBonus) {
            attackDamage.m_22120_(CLAIM_BONUS_UUID);
        }
    }

    /**
     * Cuts incoming damage by 10% for a member standing in a chunk their own kingdom claims, so
     * 10.0 damage becomes 9.0. Non-player entities and players without a kingdom are untouched.
     */
    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        KingdomSavedData data = KingdomSavedData.get(player.m_284548_());
        Kingdom kingdom = data.getPlayerKingdom(player.m_20148_());
        if (kingdom == null) return;

        String dim = player.m_9236_().m_46472_().m_135782_().toString();
        int chunkX = player.m_146902_().f_45578_;
        int chunkZ = player.m_146902_().f_45579_;
        String key = KingdomSavedData.chunkKey(dim, chunkX, chunkZ);
        if (data.isClaimedBy(key, kingdom.getName())) {
            event.setAmount(event.getAmount() * 0.90f);
        }
    }

    /**
     * Can send two messages: a welcome naming the kingdom for members, and, whether or not the
     * player is a member, the number of open invites. With 2 invites the count shown is 2; with
     * none, nothing is sent.
     */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        KingdomSavedData data = KingdomSavedData.get(player.m_284548_());
        Kingdom kingdom = data.getPlayerKingdom(player.m_20148_());
        if (kingdom != null) {
            player.m_213846_(Component.m_237113_("Willkommen zurück, Mitglied von ")
                    .m_7220_(kingdom.getFormattedName()));
        }
        Set<String> inv = data.getInvites(player.m_20148_());
        if (!inv.isEmpty()) {
            player.m_213846_(Component.m_237113_(
                    "§eDu hast §6" + inv.size() + "§e offene Königreichs-Einladung(en)! Öffne §6/kingdom"));
        }
    }
}
