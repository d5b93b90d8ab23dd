// Stand-in for the game's Difficulty: only what the mod calls, with plain behaviour.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public int getId() { return ordinal(); }
}
