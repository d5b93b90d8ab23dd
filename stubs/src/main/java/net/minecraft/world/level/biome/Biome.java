// Stand-in for the game's Biome: plain, only what the mod calls.
package net.minecraft.world.level.biome;

public class Biome {
}
