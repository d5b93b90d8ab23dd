// Stand-in for the game's PathType: plain, only what the mod calls.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    WATER
}
