// Stand-in for the game's CropGrowEvent: plain, only what the mod calls.
package net.neoforged.neoforge.event.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

public abstract class CropGrowEvent extends Event {
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState state;

    protected CropGrowEvent(LevelAccessor level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public LevelAccessor getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    public BlockState getState() { return state; }

    // Fired before a crop grows.
    public static class Pre extends CropGrowEvent {
        public Pre(LevelAccessor level, BlockPos pos, BlockState state) { super(level, pos, state); }
    }

    // Fired after a crop grew: getOriginalState() is the crop before, getState() after.
    public static class Post extends CropGrowEvent {
        private final BlockState originalState;

        public Post(LevelAccessor level, BlockPos pos, BlockState originalState, BlockState state) {
            super(level, pos, state);
            this.originalState = originalState;
        }

        public BlockState getOriginalState() { return originalState; }
    }
}
