// Stand-in for the game's BlockState: plain, only what the mod calls.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

// A block and its property values; states are compared by value.
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean is(TagKey<Block> tag) { return tag.contains(block); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        T value = (T) values.get(property);
        if (value == null) throw new IllegalArgumentException("No property " + property + " on " + this);
        return value;
    }

    /**
     * Adds the property even if the block never declared it, where the game throws; each call
     * builds a new state, so states must be compared with equals, not with == as the game's shared
     * states allow.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        Map<Property<?>, Comparable<?>> copy = new HashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    public boolean isAir() { return block.properties.isAir; }

    public float getDestroySpeed(LevelReader level, BlockPos pos) { return block.properties.destroyTime; }

    public boolean requiresCorrectToolForDrops() { return block.properties.requiresCorrectToolForDrops; }

    public FluidState getFluidState() { return block.getFluidState(this); }

    public VoxelShape getCollisionShape(LevelReader level, BlockPos pos) {
        return block.properties.hasCollision ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    /**
     * Any block with collision counts as sturdy on every face here; face, level and pos are
     * ignored.
     */
    public boolean isFaceSturdy(LevelReader level, BlockPos pos, Direction face) {
        return !getCollisionShape(level, pos).isEmpty();
    }

    public boolean isRandomlyTicking() { return block.isRandomlyTicking(this); }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { block.randomTick(this, level, pos, random); }

    @Override
    public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }

    @Override
    public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

    @Override
    public String toString() { return "Block{" + block + "}" + (values.isEmpty() ? "" : values); }
}
