// Stand-in for the game's BlockState: a block as it stands.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {}
