// Stand-in for the game's AttributeInstance: a base value and its modifiers by UUID.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final double base;
    private final Map<UUID, AttributeModifier> modifiers = new HashMap<>();

    public AttributeInstance(double base) { this.base = base; }

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public void m_22118_(AttributeModifier modifier) { modifiers.put(modifier.id(), modifier); }
    public void m_22120_(UUID id) { modifiers.remove(id); }
    /**
     * Every modifier counts as MULTIPLY_BASE here, with no clamping, unlike the game.
     */
    public double m_22135_() { return base + modifiers.values().stream().mapToDouble(m -> m.amount() * base).sum(); }
}
