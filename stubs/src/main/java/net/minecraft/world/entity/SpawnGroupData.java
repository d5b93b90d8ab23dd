// Stand-in for the game's SpawnGroupData: only what the mod calls, with plain behaviour.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
