package net.ralnolia.mcaugmented.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Adds the mod's items to vanilla creative tabs; tabs the mod registers itself come from REGISTRY,
 * not from this handler.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class McAugmentedModTabs {
    public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "mc_augmented");

    @SubscribeEvent
    public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
        // Runs once per tab build, so each item lands only in the tab whose key matches; an
        // unmatched tab gets nothing from here.
        if (tabData.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            // Each get() resolves a deferred entry, so this must run only after item registration
            // has finished.
            tabData.accept((ItemLike) McAugmentedModItems.JUNGLE_ZOMBIE_SPAWN_EGG.get());
            tabData.accept((ItemLike) McAugmentedModItems.SUNKEN_SKELETON_BUBBLE_CORAL_SPAWN_EGG.get());
            tabData.accept((ItemLike) McAugmentedModItems.SUNKEN_SKELETON_FIRE_CORAL_SPAWN_EGG.get());
            tabData.accept((ItemLike) McAugmentedModItems.SUNKEN_SKELETON_HORN_CORAL_SPAWN_EGG.get());
            tabData.accept((ItemLike) McAugmentedModItems.ROYAL_GUARD_SPAWN_EGG.get());
            tabData.accept((ItemLike) McAugmentedModItems.REEF_DROWNED_SPAWN_EGG.get());
            tabData.accept((ItemLike) McAugmentedModItems.DEEP_DROWNED_SPAWN_EGG.get());
            tabData.accept((ItemLike) McAugmentedModItems.DROWNED_NECROMANCER_SPAWN_EGG.get());
        } else if (tabData.getTabKey() == CreativeModeTabs.FOOD_AND_DRINKS) {
            tabData.accept((ItemLike) McAugmentedModItems.ROTTEN_MELON_SLICE.get());
        } else if (tabData.getTabKey() == CreativeModeTabs.NATURAL_BLOCKS) {
            // Blocks are not ItemLike here; asItem() gives the block's item form for the tab.
            tabData.accept(((Block) McAugmentedModBlocks.ROTTEN_MELON.get()).asItem());
        } else if (tabData.getTabKey() == CreativeModeTabs.COMBAT) {
            // Order of accept calls is the order the items appear at the end of the tab.
            tabData.accept((ItemLike) McAugmentedModItems.SCYTHE.get());
            tabData.accept((ItemLike) McAugmentedModItems.BUBBLE_BOW.get());
            tabData.accept((ItemLike) McAugmentedModItems.SPIKED_MACE.get());
            tabData.accept((ItemLike) McAugmentedModItems.FROST_SCYTHE.get());
            tabData.accept((ItemLike) McAugmentedModItems.SUNS_GRACE.get());
            tabData.accept((ItemLike) McAugmentedModItems.BUBBLE_BURSTER.get());
        }
    }
}
