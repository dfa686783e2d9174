// Stand-in for Forge's LivingHurtEvent: the damage an entity is about to take.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class LivingHurtEvent extends Event {
    /**
     * Only players here, where the game's event covers any living entity.
     */
    private final Player entity;
    private float amount;

    public LivingHurtEvent(Player entity, float amount) {
        this.entity = entity;
        this.amount = amount;
    }

    public Player getEntity() { return entity; }
    public float getAmount() { return amount; }
    public void setAmount(float amount) { this.amount = amount; }
}
