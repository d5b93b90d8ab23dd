/*
 * A block with hardness and blast resistance of 1 that, each time vanilla calls stepOn, hands the
 * step to RottenMelonStepProcedure along with the world and the block's integer coordinates.
 */
package net.ralnolia.mcaugmented.block;

import net.ralnolia.mcaugmented.procedures.RottenMelonStepProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Melon-strength block that may burst into a poison cloud when walked on.
 */
public class RottenMelonBlock extends Block {
	public RottenMelonBlock() {
		super(BlockBehaviour.Properties.of().strength(1.0F, 1.0F));
	}

	@Override
	public void stepOn(Level world, BlockPos pos, BlockState blockstate, Entity entity) {
		super.stepOn(world, pos, blockstate, entity);
		// Only the position is passed on, not the stepping entity, so the procedure knows where
		// the step happened but not who made it. The vanilla stepOn runs first.
		RottenMelonStepProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
