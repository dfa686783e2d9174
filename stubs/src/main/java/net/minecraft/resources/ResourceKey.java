// Stand-in for the game's ResourceKey: a key with its location.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation m_135782_) {}
