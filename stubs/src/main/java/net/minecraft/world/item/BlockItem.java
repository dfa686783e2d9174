// Stand-in for the game's BlockItem: an item that carries a block's name.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public String getDescriptionId() { return "block." + ForgeRegistries.BLOCKS.getKey(block).replace(':', '.'); }
}
