/*
 * A block with destroy time 1.0 and explosion resistance 6.0 that gives drops only when broken
 * with the correct tool.
 */
package net.ralnolia.mcaugmented.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ChiseledPrismarineBlock extends Block {
    public ChiseledPrismarineBlock() {
        super(BlockBehaviour.Properties.of()
                .strength(1.0F, 6.0F)
                .requiresCorrectToolForDrops());
    }
}
