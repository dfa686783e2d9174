// Stand-in for the game's ServerLevel: the overworld of a server, with its data storage.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage storage;

    public ServerLevel(MinecraftServer server, DimensionDataStorage storage) {
        // Always the overworld, whatever server or storage it is given.
        super(false, new ResourceKey<>(new ResourceLocation("minecraft", "overworld")));
        this.server = server;
        this.storage = storage;
    }

    public MinecraftServer m_7654_() { return server; }
    public DimensionDataStorage m_8895_() { return storage; }
}
