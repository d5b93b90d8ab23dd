// Stand-in for the game's Heightmap: only what the mod calls, with plain behaviour.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING_NO_LEAVES }
}
