/*
 * Registers the mod's two items in the kingdomadventurecore namespace: a block item for the claim
 * block and a plain royal coin. Both are created lazily when Forge fires registration on the bus
 * passed to register.
 */
package com.quarafen.core.item;

import com.quarafen.core.block.ModBlocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * The KINGDOM_CLAIM_BLOCK_ITEM supplier reads ModBlocks.KINGDOM_CLAIM_BLOCK. Forge registers
     * blocks before items, so that block exists when the supplier runs.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(
            ForgeRegistries.ITEMS, "kingdomadventurecore");

    // Claim Block Item
    public static final RegistryObject<Item> KINGDOM_CLAIM_BLOCK_ITEM = ITEMS.register(
            "kingdom_claim_block",
            () -> new BlockItem(ModBlocks.KINGDOM_CLAIM_BLOCK.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> ROYAL_COIN = ITEMS.register(
            "royal_coin",
            () -> new Item(new Item.Properties())
    );

    /**
     * Without this call on the mod bus, neither item is added to the registry.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
