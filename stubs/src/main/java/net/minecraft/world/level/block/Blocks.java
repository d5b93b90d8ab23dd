// Stand-in for the game's Blocks: plain, only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.*;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops()));
    /**
     * A plain Block with a water fluid state, not the game's liquid block.
     */
    public static final Block WATER = register("water", new Block(Properties.of().noCollission().strength(100.0F)) {
        @Override
        protected FluidState getFluidState(BlockState state) { return Fluids.WATER.defaultFluidState(); }
    });
    public static final Block MELON = register("melon", new Block(Properties.of().strength(1.0F)));
    /**
     * A plain Block, not the game's attached-stem block.
     */
    public static final Block ATTACHED_MELON_STEM = register("attached_melon_stem", new Block(Properties.of().noCollission()));
    public static final Block MELON_STEM = register("melon_stem",
            new StemBlock(key("melon"), key("attached_melon_stem"), Properties.of().noCollission().randomTicks()));

    private static ResourceKey<Block> key(String name) {
        return ResourceKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name));
    }

    private static Block register(String name, Block block) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
        return block;
    }
}
