// Stand-in for the game's Block: plain, only what the mod calls.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_INVISIBLE = 4;
    public static final int UPDATE_ALL = 3;

    private BlockState defaultState = new BlockState(this, Map.of());

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    protected final void registerDefaultState(BlockState state) { defaultState = state; }

    public final BlockState defaultBlockState() { return defaultState; }

    public float getExplosionResistance() { return properties.explosionResistance; }

    // The block item is registered under the block's own id.
    @Override
    public Item asItem() {
        // The item is found by registry id, where the game uses its block-to-item map; both give
        // air when nothing matches.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
        return item != null ? item : BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("air"));
    }

    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
    }

    @Override
    public String toString() {
        // Gives just the id, while the game wraps it as Block{id}.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? super.toString() : id.toString();
    }
}
