/*
 * Declares the mod's blocks in a deferred register under mc_augmented. Constructors are passed as
 * suppliers, so each holder yields its block only after registration runs.
 */
package net.ralnolia.mcaugmented.init;

import net.ralnolia.mcaugmented.block.ChiseledPrismarineBlock;
import net.ralnolia.mcaugmented.block.RottenMelonBlock;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class McAugmentedModBlocks {
	public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("mc_augmented");
	/**
	 * McAugmentedModItems reads these holders' ids to name the matching block items.
	 */
	public static final DeferredBlock<Block> ROTTEN_MELON = REGISTRY.register("rotten_melon", RottenMelonBlock::new);
	public static final DeferredBlock<Block> CHISELED_PRISMARINE_BRICKS = REGISTRY.register(
			"chiseled_prismarine_bricks",
			ChiseledPrismarineBlock::new
	);
}
