// Stand-in for the game's WorldBorder: plain, only what the mod calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    public double centerX;
    public double centerZ;
    public double size = 5.9999968E7;

    public boolean isWithinBounds(BlockPos pos) {
        return Math.abs(pos.getX() + 0.5 - centerX) < size / 2 && Math.abs(pos.getZ() + 0.5 - centerZ) < size / 2;
    }
}
