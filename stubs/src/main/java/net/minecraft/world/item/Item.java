// Stand-in for the game's Item: its name comes from the lang file by its registry name.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    public Item(Properties properties) {}

    public String getDescriptionId() { return "item." + ForgeRegistries.ITEMS.getKey(this).replace(':', '.'); }
    public Component getDescription() { return Component.m_237115_(getDescriptionId()); }

    public static class Properties {}
}
