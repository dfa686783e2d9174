/*
 * Mod entry point for the id kingdomadventurecore: the constructor gives the mod event bus to the
 * block, item and creative-tab setup, calls the network setup, and registers a ModEvents instance
 * and this object on the Forge game bus. There, onRegisterCommands hands the server's command
 * dispatcher to KingdomCommands.
 */
package com.quarafen.core;

import com.quarafen.core.block.ModBlocks;
import com.quarafen.core.command.KingdomCommands;
import com.quarafen.core.event.ModEvents;
import com.quarafen.core.item.ModCreativeTabs;
import com.quarafen.core.item.ModItems;
import com.quarafen.core.network.ModNetwork;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("kingdomadventurecore")
public class KingdomAdventureCore {

    public KingdomAdventureCore() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModNetwork.register();
        MinecraftForge.EVENT_BUS.register(new ModEvents());
        // Without this registration, onRegisterCommands would never receive RegisterCommandsEvent,
        // so no kingdom commands would exist.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        KingdomCommands.register(event.getDispatcher());
    }
}
