// Stand-in for the game's Direction: plain, only what the mod calls.
package net.minecraft.core;

import net.minecraft.util.RandomSource;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private static final Direction[] HORIZONTALS = {NORTH, EAST, SOUTH, WEST};
    private final int x;
    private final int y;
    private final int z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getStepX() { return x; }

    public int getStepY() { return y; }

    public int getStepZ() { return z; }

    public static Direction getRandomHorizontal(RandomSource random) {
        return HORIZONTALS[random.nextInt(HORIZONTALS.length)];
    }
}
