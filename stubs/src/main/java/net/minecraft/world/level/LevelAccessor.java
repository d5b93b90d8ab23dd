// Stand-in for the game's LevelAccessor: plain, only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelAccessor extends LevelReader {
    boolean destroyBlock(BlockPos pos, boolean dropBlock);
}
