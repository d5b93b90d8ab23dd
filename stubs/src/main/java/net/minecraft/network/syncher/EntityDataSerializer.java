// Stand-in for the game's EntityDataSerializer: only what the mod calls, with plain behaviour.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
