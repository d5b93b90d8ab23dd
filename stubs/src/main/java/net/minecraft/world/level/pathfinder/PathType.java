// Stand-in for the game's PathType: only what the mod calls, with plain behaviour.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    WATER
}
