// Stand-in for the game's BlockHitResult: where a block was clicked.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(BlockPos pos) {}
