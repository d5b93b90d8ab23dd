// Stand-in for the game's LevelReader: plain, only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface LevelReader {
    BlockState getBlockState(BlockPos pos);

    FluidState getFluidState(BlockPos pos);

    Holder<Biome> getBiome(BlockPos pos);

    int getSeaLevel();

    int getMaxLocalRawBrightness(BlockPos pos);

    Difficulty getDifficulty();

    boolean isUnobstructed(Entity entity);

    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
}
