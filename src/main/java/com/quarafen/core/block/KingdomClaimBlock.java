/*
 * Defines a block whose m_6227_ override claims the chunk holding the block's position for the
 * acting player's kingdom, through the KingdomSavedData of the server level. The claim logic runs
 * only when level.f_46443_ is false and the player is a ServerPlayer; every other call returns
 * SUCCESS without touching any data. The claim is refused with FAIL when the player has no kingdom
 * or the chunk already has an owner. SUCCESS follows a claim only when claimChunk reports true.
 */
package com.quarafen.core.block;

import com.quarafen.core.data.Kingdom;
import com.quarafen.core.data.KingdomSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class KingdomClaimBlock extends Block {

    public KingdomClaimBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                  Player player, InteractionHand hand, BlockHitResult hit) {
        // The ServerLevel cast on the next line is reached only inside this branch, which requires
        // level.f_46443_ to be false.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            ServerLevel serverLevel = (ServerLevel) level;
            KingdomSavedData data = KingdomSavedData.get(serverLevel);

            // Prüfe ob Spieler in einem Königreich ist
            Kingdom playerKingdom = data.getPlayerKingdom(serverPlayer.m_20148_());
            if (playerKingdom == null) {
                serverPlayer.m_213846_(Component.m_237113_(
                    "§cDu musst in einem Königreich sein, um diesen Block zu benutzen."));
                return InteractionResult.FAIL;
            }

            // Chunk-Koordinaten berechnen
            String dim = level.m_46472_().m_135782_().toString();
            // The shift is floor division by 16, so negative coordinates land in the right chunk:
            // x = -1 gives chunk -1, where x / 16 would give 0, and x = 35 gives 2.
            int chunkX = pos.m_123341_() >> 4;
            int chunkZ = pos.m_123343_() >> 4;
            // The dimension id is passed along with the chunk coordinates, so the claim lookup and
            // claimChunk both use this one key.
            String chunkKey = KingdomSavedData.chunkKey(dim, chunkX, chunkZ);

            String existingOwner = data.getClaimOwner(chunkKey);

            if (existingOwner != null) {
                // The stored owner is compared with the lowercased kingdom name, so a kingdom
                // named "Nord" matches an owner string of "nord".
                if (existingOwner.equals(playerKingdom.getName().toLowerCase())) {
                    serverPlayer.m_213846_(Component.m_237113_(
                        "§aDieser Chunk gehört bereits deinem Königreich."));
                } else {
                    serverPlayer.m_213846_(Component.m_237113_(
                        "§cDieser Chunk gehört bereits dem Königreich §e" + existingOwner));
                }
                // Both branches return FAIL, so using the block on a chunk your own kingdom
                // already holds is not reported as a success.
                return InteractionResult.FAIL;
            }

            // Chunk claimen!
            if (data.claimChunk(chunkKey, playerKingdom.getName())) {
                serverPlayer.m_213846_(Component.m_237113_(
                    "§aChunk erfolgreich für §e" + playerKingdom.getName() + "§a geclaimt!"));
                return InteractionResult.SUCCESS;
            }

            // Reached when claimChunk returns false; no message is sent on this path.
            return InteractionResult.FAIL;
        }

        return InteractionResult.SUCCESS;
    }
}
