// Stand-in for the game's Attribute: a name and the player's base value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double base) {}
