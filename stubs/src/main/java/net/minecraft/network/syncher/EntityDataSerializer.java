// Stand-in for the game's EntityDataSerializer: plain, only what the mod calls.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
