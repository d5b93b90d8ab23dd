// Stand-in for the game's Biome: only what the mod calls, with plain behaviour.
package net.minecraft.world.level.biome;

public class Biome {
}
