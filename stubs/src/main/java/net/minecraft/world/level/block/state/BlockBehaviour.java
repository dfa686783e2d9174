// Stand-in for the game's BlockBehaviour: a block's properties and its use.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        public MapColor mapColor;
        public float destroyTime, explosionResistance;
        public SoundType soundType;
        public boolean requiresCorrectTool;

        public static Properties m_284310_() { return new Properties(); }
        public Properties m_284180_(MapColor color) { mapColor = color; return this; }
        /**
         * Stores both values as given; the game raises a negative resistance to zero.
         */
        public Properties m_60913_(float destroy, float resistance) { destroyTime = destroy; explosionResistance = resistance; return this; }
        public Properties m_60918_(SoundType sound) { soundType = sound; return this; }
        public Properties m_60999_() { requiresCorrectTool = true; return this; }
    }
}
