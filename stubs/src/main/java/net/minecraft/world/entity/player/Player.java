// Stand-in for the game's Player, holding the members of Entity and LivingEntity that the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class Player {
    public int f_19797_;
    public int blockX, blockZ;
    private final Level level;
    private final String name;
    private final UUID uuid;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();

    protected Player(Level level, String name) {
        this.level = level;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID m_20148_() { return uuid; }
    public Component m_7755_() { return Component.m_237113_(name); }
    public Level m_9236_() { return level; }
    public ChunkPos m_146902_() { return new ChunkPos(blockX >> 4, blockZ >> 4); }
    /**
     * An absent attribute is made on demand here; the game gives null instead.
     */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a.base())); }

    // The damage really taken
    public float hurt(float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, amount);
        // The game's armour and other damage reductions are skipped here.
        return MinecraftForge.EVENT_BUS.post(event) ? 0 : event.getAmount();
    }
}
