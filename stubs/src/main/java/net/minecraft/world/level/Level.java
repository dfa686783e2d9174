// Stand-in for the game's Level: a world with its dimension.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public class Level {
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;

    public Level(boolean clientSide, ResourceKey<Level> dimension) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
}
