/*
 * Holds the Forge DeferredRegister for blocks under the namespace "kingdomadventurecore", along
 * with the registry entry for the kingdom claim block. The block is created by a supplier, not
 * when the class loads. register must be called with the mod event bus so the deferred entries are
 * added when Forge fires its registry event.
 */
package com.quarafen.core.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "kingdomadventurecore");

    public static final RegistryObject<Block> KINGDOM_CLAIM_BLOCK =
            BLOCKS.register("kingdom_claim_block", () ->
                    new KingdomClaimBlock(
                            BlockBehaviour.Properties.m_284310_()
                                    .m_284180_(MapColor.f_283757_)
                                    .m_60913_(3.0f, 6.0f)
                                    .m_60918_(SoundType.f_56743_)
                                    .m_60999_()
                    )
            );

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
