// Stand-in for the game's StemBlock: plain, only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;

// Grows through ages 0-7; a full-grown stem puts its fruit on a random free side and becomes the
// attached stem facing it.
public class StemBlock extends Block {
    private final ResourceKey<Block> fruit;
    private final ResourceKey<Block> attachedStem;

    public StemBlock(ResourceKey<Block> fruit, ResourceKey<Block> attachedStem, Properties properties) {
        super(properties);
        this.fruit = fruit;
        this.attachedStem = attachedStem;
        registerDefaultState(defaultBlockState().setValue(BlockStateProperties.AGE_7, 0));
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Grows on every random tick, skipping the game's light and chance checks, and the Pre
        // event's result is ignored.
        int age = state.getValue(BlockStateProperties.AGE_7);
        BlockPos fruitPos = null;
        BlockState grown;
        if (age < 7) {
            grown = state.setValue(BlockStateProperties.AGE_7, age + 1);
        } else {
            Direction side = Direction.getRandomHorizontal(random);
            fruitPos = pos.relative(side);
            // Only air is needed beside the stem; the game also needs soil below that spot.
            if (!level.getBlockState(fruitPos).isAir()) return;
            grown = BuiltInRegistries.BLOCK.get(attachedStem).defaultBlockState()
                    .setValue(BlockStateProperties.HORIZONTAL_FACING, side);
        }
        NeoForge.EVENT_BUS.post(new CropGrowEvent.Pre(level, pos, state));
        if (fruitPos != null) level.setBlock(fruitPos, BuiltInRegistries.BLOCK.get(fruit).defaultBlockState(), UPDATE_ALL);
        level.setBlock(pos, grown, UPDATE_CLIENTS);
        NeoForge.EVENT_BUS.post(new CropGrowEvent.Post(level, pos, state, grown));
    }
}
