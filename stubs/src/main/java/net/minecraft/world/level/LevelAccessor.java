// Stand-in for the game's LevelAccessor: only what the mod calls, with plain behaviour.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelAccessor extends LevelReader {
    boolean destroyBlock(BlockPos pos, boolean dropBlock);
}
