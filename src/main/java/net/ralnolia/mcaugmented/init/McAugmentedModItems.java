/*
 * Declares the mod's items in a deferred register: spawn eggs for the custom entities, weapons and
 * tools built from their own item classes, and block items for the blocks in McAugmentedModBlocks.
 * The block helpers take each block item's registry name from its block's id, so the two names
 * match. A nested client-only subscriber then attaches a pull-stage property to the two bow items,
 * which item model overrides can read to change the drawn model while the bow is pulled.
 */
package net.ralnolia.mcaugmented.init;

import net.ralnolia.mcaugmented.item.BubbleBowItem;
import net.ralnolia.mcaugmented.item.BubbleBursterItem;
import net.ralnolia.mcaugmented.item.FrostScytheItem;
import net.ralnolia.mcaugmented.item.RottenMelonSliceItem;
import net.ralnolia.mcaugmented.item.ScytheItem;
import net.ralnolia.mcaugmented.item.SpikedMaceItem;
import net.ralnolia.mcaugmented.item.SunsGraceItem;
import net.ralnolia.mcaugmented.procedures.BubbleBow_PullStageProcedure;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class McAugmentedModItems {
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("mc_augmented");
	/**
	 * DeferredSpawnEggItem takes the entity holder rather than the resolved type, so the egg can
	 * be built before the entity type exists. The two ints are the egg's base and spot colours as
	 * packed ARGB values, which print as negative because the top alpha byte is set.
	 */
	public static final DeferredItem<Item> JUNGLE_ZOMBIE_SPAWN_EGG = REGISTRY.register(
			"jungle_zombie_spawn_egg",
			() -> new DeferredSpawnEggItem(
					McAugmentedModEntities.JUNGLE_ZOMBIE,
					-11637958,
					-8754627,
					new Item.Properties()
			)
	);
	public static final DeferredItem<Item> ROTTEN_MELON_SLICE = REGISTRY.register(
			"rotten_melon_slice",
			RottenMelonSliceItem::new
	);
	/**
	 * Block items go through the block helper instead of REGISTRY.register so the item id is
	 * copied from the block's id rather than typed a second time.
	 */
	public static final DeferredItem<Item> ROTTEN_MELON = block(McAugmentedModBlocks.ROTTEN_MELON);
	public static final DeferredItem<Item> SCYTHE = REGISTRY.register("scythe", ScytheItem::new);
	public static final DeferredItem<Item> SUNKEN_SKELETON_BUBBLE_CORAL_SPAWN_EGG = REGISTRY.register(
			"sunken_skeleton_bubble_coral_spawn_egg",
			() -> new DeferredSpawnEggItem(
					McAugmentedModEntities.SUNKEN_SKELETON_BUBBLE_CORAL,
					-65281,
					-1,
					new Item.Properties()
			)
	);
    /**
     * The pull-stage property for this bow is attached in ItemsClientSideHandler below, which
     * reads this holder with get().
     */
    public static final DeferredItem<Item> BUBBLE_BOW =
            REGISTRY.register("bubble_bow", BubbleBowItem::new);

    public static final DeferredItem<Item> SUNKEN_SKELETON_FIRE_CORAL_SPAWN_EGG = REGISTRY.register(
            "sunken_skeleton_fire_coral_spawn_egg",
            () -> new DeferredSpawnEggItem(
                    McAugmentedModEntities.SUNKEN_SKELETON_FIRE_CORAL,
                    -1,
                    -5355438,
                    new Item.Properties()
            )
    );
    public static final DeferredItem<Item> SUNKEN_SKELETON_HORN_CORAL_SPAWN_EGG = REGISTRY.register(
            "sunken_skeleton_horn_coral_spawn_egg",
            () -> new DeferredSpawnEggItem(
                    McAugmentedModEntities.SUNKEN_SKELETON_HORN_CORAL,
                    -2370991,
                    -1,
                    new Item.Properties()
            )
    );
    public static final DeferredItem<Item> SPIKED_MACE = REGISTRY.register(
            "spiked_mace",
            SpikedMaceItem::new
    );
    /**
     * This egg and the three that follow pass the same value for both colours, so the base and the
     * spots are drawn alike.
     */
    public static final DeferredItem<Item> ROYAL_GUARD_SPAWN_EGG = REGISTRY.register(
            "royal_guard_spawn_egg",
            () -> new DeferredSpawnEggItem(
                    McAugmentedModEntities.ROYAL_GUARD,
                    -1,
                    -1,
                    new Item.Properties()
            )
    );
    public static final DeferredItem<Item> REEF_DROWNED_SPAWN_EGG = REGISTRY.register(
            "reef_drowned_spawn_egg",
            () -> new DeferredSpawnEggItem(
                    McAugmentedModEntities.REEF_DROWNED,
                    -1,
                    -1,
                    new Item.Properties()
            )
    );
    public static final DeferredItem<Item> DEEP_DROWNED_SPAWN_EGG = REGISTRY.register(
            "deep_drowned_spawn_egg",
            () -> new DeferredSpawnEggItem(
                    McAugmentedModEntities.DEEP_DROWNED,
                    -1,
                    -1,
                    new Item.Properties()
            )
    );
    public static final DeferredItem<Item> DROWNED_NECROMANCER_SPAWN_EGG = REGISTRY.register(
            "drowned_necromancer_spawn_egg",
            () -> new DeferredSpawnEggItem(
                    McAugmentedModEntities.DROWNED_NECROMANCER,
                    -1,
                    -1,
                    new Item.Properties()
            )
    );
    /**
     * Like ROTTEN_MELON, this goes through the helper, so the item is named
     * chiseled_prismarine_bricks after the block holder.
     */
    public static final DeferredItem<Item> CHISELED_PRISMARINE_BRICKS = block(McAugmentedModBlocks.CHISELED_PRISMARINE_BRICKS);
    public static final DeferredItem<Item> FROST_SCYTHE = REGISTRY.register("frost_scythe", FrostScytheItem::new);
    public static final DeferredItem<Item> SUNS_GRACE = REGISTRY.register("suns_grace", SunsGraceItem::new);
    /**
     * The burster reuses the bubble bow's pull-stage procedure in the client handler below.
     */
    public static final DeferredItem<Item> BUBBLE_BURSTER =
            REGISTRY.register("bubble_burster", BubbleBursterItem::new);


    /**
     * Each call builds a fresh Item.Properties, so no two block items share one properties object.
     */
    private static DeferredItem<Item> block(DeferredHolder<Block, Block> block) {
		return block(block, new Item.Properties());
	}

	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block, Item.Properties properties) {
		// getId() is known as soon as the block is registered, but block.get() stays inside the
		// supplier because the block exists only after block registration runs. Example: the
		// rotten melon block's id mc_augmented:rotten_melon gives the path "rotten_melon", so the
		// item is registered as mc_augmented:rotten_melon.
		return REGISTRY.register(block.getId().getPath(), () -> new BlockItem(block.get(), properties));
	}

	/**
	 * Client-only mod-bus subscriber, kept apart so that the client rendering classes it uses are
	 * only touched on the client.
	 */
	@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
	public static class ItemsClientSideHandler {
		@SubscribeEvent
		@OnlyIn(Dist.CLIENT)
		public static void clientLoad(FMLClientSetupEvent event) {
			// enqueueWork defers the registrations to the main thread, because setup handlers may
			// run in parallel and ItemProperties keeps a shared map.
			event.enqueueWork(() -> {
				// The lambda gets the stack, level, holding entity and seed. It hands the entity
				// and stack to the procedure, including a null entity when no one holds the stack,
				// and casts the result to the float the property needs.
				ItemProperties.register(McAugmentedModItems.BUBBLE_BOW.get(),
						ResourceLocation.parse("mc_augmented:bubble_bow_pull_stage"),
						(itemStackToRender, clientWorld, entity, itemEntityId) -> (float) BubbleBow_PullStageProcedure.execute(entity, itemStackToRender)
				);
                // Both bows share one procedure, so the burster's stages follow the same
                // thresholds, but under its own property name, which its model must refer to.
                ItemProperties.register(McAugmentedModItems.BUBBLE_BURSTER.get(),
                        ResourceLocation.parse("mc_augmented:bubble_burster_pull_stage"),
                        (itemStackToRender, clientWorld, entity, itemEntityId) -> (float) BubbleBow_PullStageProcedure.execute(entity, itemStackToRender)
                );
			});
		}
	}
}
