/*
 * Registers one creative tab under the kingdomadventurecore namespace. It uses the royal coin as
 * its icon and lists the royal coin and the claim block item, in that order.
 */
package com.quarafen.core.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.f_279569_, "kingdomadventurecore");

    /**
     * The icon and entry lambdas call ModItems only when the tab is built, by which time the items
     * are registered. Calling get() on a RegistryObject before its entry exists fails.
     */
    public static final RegistryObject<CreativeModeTab> KINGDOM_TAB = CREATIVE_TABS.register("kingdom_tab",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModItems.ROYAL_COIN.get()))
                    .m_257941_(Component.m_237115_("creativetab.kingdomadventurecore.kingdom_tab"))
                    .m_257501_((params, output) -> {
                        output.m_246326_(ModItems.ROYAL_COIN.get());
                        output.m_246326_(ModItems.KINGDOM_CLAIM_BLOCK_ITEM.get());
                    })
                    .m_257652_()
    );

    /**
     * Must be given the mod event bus, or the deferred tab is never created.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_TABS.register(eventBus);
    }
}
