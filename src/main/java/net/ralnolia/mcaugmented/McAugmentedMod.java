package net.ralnolia.mcaugmented;

import net.ralnolia.mcaugmented.gameplay.vanilla.config.VanillaMechanicsConfig;
import net.ralnolia.mcaugmented.init.McAugmentedModBlocks;
import net.ralnolia.mcaugmented.init.McAugmentedModEntities;
import net.ralnolia.mcaugmented.init.McAugmentedModItems;
import net.ralnolia.mcaugmented.init.McAugmentedModPotions;
import net.ralnolia.mcaugmented.init.McAugmentedModSounds;
import net.ralnolia.mcaugmented.init.McAugmentedModTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

/**
 * The id must match the "mc_augmented" namespace used by every registry, model layer and resource
 * location in the mod, or those entries will not be found.
 */
@Mod("mc_augmented")
public class McAugmentedMod {
	/**
	 * NeoForge hands over the mod event bus and this mod's container; registers must be attached
	 * here, before the registry events fire.
	 */
	public McAugmentedMod(IEventBus modEventBus, ModContainer container) {
		// Each register only queues its entries; they are created when the registry fires, so the
		// order here does not matter.
		McAugmentedModBlocks.REGISTRY.register(modEventBus);
		McAugmentedModItems.REGISTRY.register(modEventBus);
		McAugmentedModEntities.REGISTRY.register(modEventBus);
		McAugmentedModSounds.REGISTRY.register(modEventBus);
		McAugmentedModPotions.REGISTRY.register(modEventBus);
		McAugmentedModTabs.REGISTRY.register(modEventBus);
		// The nausea and Impaling handlers wait for this config to load, and nothing else
		// registers it.
		container.registerConfig(ModConfig.Type.COMMON, VanillaMechanicsConfig.SPEC);
	}
}
