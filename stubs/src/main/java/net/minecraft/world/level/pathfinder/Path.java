// Stand-in for the game's Path: plain, only what the mod calls.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

// Navigation in the stand-in goes in a straight line, so a path is just its target.
public class Path {
    private final BlockPos target;

    public Path(BlockPos target) {
        this.target = target;
    }

    public BlockPos getTarget() { return target; }
}
