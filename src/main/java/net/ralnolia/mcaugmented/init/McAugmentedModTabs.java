/*
 * Adds the mod's items to the vanilla creative tabs as each tab's contents are built. A single
 * static handler on the mod event bus checks which tab is being filled and appends that tab's
 * items in the order of the accept calls. The items are fetched through the suppliers in
 * McAugmentedModItems and McAugmentedModBlocks, so those entries must already be registered when
 * the event fires. The creative-tab register declared here receives no entries in this file.
 */
package net.ralnolia.mcaugmented.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class McAugmentedModTabs {
    /**
     * Deferred register for creative tabs under the mc_augmented namespace; nothing in this file
     * adds a tab to it, so it creates no tab of its own.
     */
    public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "mc_augmented");

    @SubscribeEvent
    public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
        // Each branch handles exactly one vanilla tab, and any tab not listed gets nothing; the
        // spawn eggs appear in the order accepted here.
        if (tabData.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            tabData.accept(McAugmentedModItems.JUNGLE_ZOMBIE_SPAWN_EGG.get());
            tabData.accept(McAugmentedModItems.SUNKEN_SKELETON_BUBBLE_CORAL_SPAWN_EGG.get());
            tabData.accept(McAugmentedModItems.SUNKEN_SKELETON_FIRE_CORAL_SPAWN_EGG.get());
            tabData.accept(McAugmentedModItems.SUNKEN_SKELETON_HORN_CORAL_SPAWN_EGG.get());
            tabData.accept(McAugmentedModItems.ROYAL_GUARD_SPAWN_EGG.get());
            tabData.accept(McAugmentedModItems.REEF_DROWNED_SPAWN_EGG.get());
            tabData.accept(McAugmentedModItems.DEEP_DROWNED_SPAWN_EGG.get());
            tabData.accept(McAugmentedModItems.DROWNED_NECROMANCER_SPAWN_EGG.get());
        } else if (tabData.getTabKey() == CreativeModeTabs.FOOD_AND_DRINKS) {
            // The rotten melon appears in two tabs: the slice here as food and the block below
            // among natural blocks.
            tabData.accept(McAugmentedModItems.ROTTEN_MELON_SLICE.get());
        } else if (tabData.getTabKey() == CreativeModeTabs.NATURAL_BLOCKS) {
            // asItem() gives the block's item form for the tab.
            tabData.accept(McAugmentedModBlocks.ROTTEN_MELON.get().asItem());
        } else if (tabData.getTabKey() == CreativeModeTabs.COMBAT) {
            // Combat weapons, including both bubble bows and both scythes.
            tabData.accept(McAugmentedModItems.SCYTHE.get());
            tabData.accept(McAugmentedModItems.BUBBLE_BOW.get());
            tabData.accept(McAugmentedModItems.SPIKED_MACE.get());
            tabData.accept(McAugmentedModItems.FROST_SCYTHE.get());
            tabData.accept(McAugmentedModItems.SUNS_GRACE.get());
            tabData.accept(McAugmentedModItems.BUBBLE_BURSTER.get());
        }
    }
}
