// Stand-in for the game's DifficultyInstance: plain, only what the mod calls.
package net.minecraft.world;

// Regional difficulty is just the level's difficulty in the stand-in.
public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base) {
        this.base = base;
    }

    public Difficulty getDifficulty() { return base; }
}
