/*
 * Turns a freshly grown melon into a rotten melon block with a 2.5% chance. On each server-side
 * crop growth that started from a melon stem, the handler checks that the stem is now attached. It
 * then follows the stem's facing to the neighbouring block, and only when that block is a melon
 * does it roll the chance and swap in the rotten melon's default state.
 */
package net.ralnolia.mcaugmented.gameplay.block.rottenmelon;

import net.ralnolia.mcaugmented.init.McAugmentedModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;

@EventBusSubscriber(modid = "mc_augmented")
public class RottenMelonGrowthHandler {
    private static final float ROTTEN_CHANCE = 0.025f;

    @SubscribeEvent
    public static void onCropGrow(CropGrowEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // The original state must be the unattached stem and the current state the attached stem,
        // so only a growth step that just placed a fruit gets past these checks.
        if (!event.getOriginalState().is(Blocks.MELON_STEM)) return;

        BlockPos stemPos = event.getPos();
        BlockState stemState = level.getBlockState(stemPos);

        if (!stemState.is(Blocks.ATTACHED_MELON_STEM)) return;

        Direction direction = stemState.getValue(BlockStateProperties.HORIZONTAL_FACING);
        BlockPos melonPos = stemPos.relative(direction);
        BlockState melonState = level.getBlockState(melonPos);

        if (!melonState.is(Blocks.MELON)) return;

        // nextFloat is in [0, 1), so only values below 0.025 convert the melon, about 1 growth in
        // 40.
        if (level.random.nextFloat() >= ROTTEN_CHANCE) return;

        // UPDATE_NEIGHBORS is not among the flags, so neighbouring blocks are not notified of the
        // swap.
        level.setBlock(
                melonPos,
                McAugmentedModBlocks.ROTTEN_MELON.get().defaultBlockState(),
                Block.UPDATE_CLIENTS | Block.UPDATE_INVISIBLE
        );
    }
}
