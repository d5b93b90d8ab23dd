/*
 * Starts the game with the mod loaded and reads back what it registered: the ids in each registry,
 * creative tab contents, entity attributes and spawn rules, the woven arrow class, block
 * properties and potion effects. ids() and tab() both reduce entries to the paths of mc_augmented
 * ids in iteration order, so each List.of comparison checks order as well as membership. Each test
 * calls StandInHost.start itself and uses its level and player where it needs a world.
 */
package net.ralnolia.mcaugmented;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.ralnolia.mcaugmented.api.BubbleBowArrowAccess;
import net.ralnolia.mcaugmented.gameplay.vanilla.config.VanillaMechanicsConfig;
import org.junit.jupiter.api.Test;

/**
 * Jobs 1-3: what the game holds after it has loaded the mod.
 */
class ModLoadTest {
	/**
	 * Filters keySet to the mc_augmented namespace and keeps the registry's own order, so vanilla
	 * entries never appear.
	 */
	private static List<String> ids(Registry<?> registry) {
		return registry.keySet().stream().filter(id -> id.getNamespace().equals("mc_augmented"))
				.map(ResourceLocation::getPath).collect(Collectors.toList());
	}

	@Test
	void loadingRegistersEveryEntryUnderItsId() {
		StandInHost host = StandInHost.start(Dist.CLIENT);
		assertEquals(List.of("rotten_melon", "chiseled_prismarine_bricks"), ids(BuiltInRegistries.BLOCK));
		assertEquals(List.of("jungle_zombie_spawn_egg", "rotten_melon_slice", "rotten_melon", "scythe",
				"sunken_skeleton_bubble_coral_spawn_egg", "bubble_bow", "sunken_skeleton_fire_coral_spawn_egg",
				"sunken_skeleton_horn_coral_spawn_egg", "spiked_mace", "royal_guard_spawn_egg", "reef_drowned_spawn_egg",
				"deep_drowned_spawn_egg", "drowned_necromancer_spawn_egg", "chiseled_prismarine_bricks", "frost_scythe",
				"suns_grace", "bubble_burster"), ids(BuiltInRegistries.ITEM));
		List<String> types = List.of("jungle_zombie", "rotten_melon_projectile", "sunken_skeleton_bubble_coral",
				"sunken_skeleton_fire_coral", "sunken_skeleton_horn_coral", "royal_guard", "reef_drowned", "deep_drowned",
				"drowned_necromancer");
		assertEquals(types, ids(BuiltInRegistries.ENTITY_TYPE));
		// Exactly 17 sounds, of which five are checked by name, so an added sound changes the
		// count even when the named ones still pass.
		assertEquals(17, ids(BuiltInRegistries.SOUND_EVENT).size());
		assertTrue(ids(BuiltInRegistries.SOUND_EVENT).containsAll(List.of("jungle_zombie.attack", "bubble_bow.shot",
				"bubble_bow.charged", "sunken_skeleton.step", "drowned_necromancer.trident_storm")));
		assertEquals(List.of("nausea_potion", "dolphins_grace_potion"), ids(BuiltInRegistries.POTION));
		assertEquals(List.of("scythe_wave", "royal_shield_fragment"), ids(BuiltInRegistries.PARTICLE_TYPE));
		// The scythe attack payload must be registered in the client-to-server map.
		assertTrue(PayloadRegistrar.TO_SERVER.containsKey(ResourceLocation.parse("mc_augmented:scythe_attack")));
		// The vanilla mechanics config spec must be loaded once the mod has started.
		assertTrue(VanillaMechanicsConfig.SPEC.isLoaded());

		// Every living type has its attributes; the sunken skeletons carry their spawn rules (air is refused).
		for (String type : types) {
			EntityType<?> entityType = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("mc_augmented", type));
			// Every type except the projectile has attributes; the type id is the failure message.
			assertEquals(!type.equals("rotten_melon_projectile"), DefaultAttributes.getSupplier(entityType) != null, type);
		}
		EntityType<?> sunken = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("mc_augmented:sunken_skeleton_bubble_coral"));
		// The check runs as a natural spawn at the origin of the host level, using the level's own
		// random.
		assertFalse(SpawnPlacements.checkSpawnRules(sunken, host.level, MobSpawnType.NATURAL, BlockPos.ZERO, host.level.getRandom()));

		// The mixin was applied to the game's arrow.
		Arrow arrow = new Arrow(host.level, host.player, new ItemStack(Items.ARROW), ItemStack.EMPTY);
		// The arrow is built with the player as owner, an arrow stack and an empty weapon stack.
		// The instanceof check passes only if AbstractArrow was woven before it first loaded,
		// which StandInLaunch arranges by starting the host when the session opens.
		assertInstanceOf(BubbleBowArrowAccess.class, arrow);
	}

	@Test
	void creativeTabsListTheModsItemsInOrder() {
		StandInHost.start(Dist.CLIENT);
		assertEquals(List.of("jungle_zombie_spawn_egg", "sunken_skeleton_bubble_coral_spawn_egg",
				"sunken_skeleton_fire_coral_spawn_egg", "sunken_skeleton_horn_coral_spawn_egg", "royal_guard_spawn_egg",
				"reef_drowned_spawn_egg", "deep_drowned_spawn_egg", "drowned_necromancer_spawn_egg"), tab(CreativeModeTabs.SPAWN_EGGS));
		assertEquals(List.of("rotten_melon_slice"), tab(CreativeModeTabs.FOOD_AND_DRINKS));
		assertEquals(List.of("rotten_melon"), tab(CreativeModeTabs.NATURAL_BLOCKS));
		assertEquals(List.of("scythe", "bubble_bow", "spiked_mace", "frost_scythe", "suns_grace", "bubble_burster"),
				tab(CreativeModeTabs.COMBAT));
	}

	/**
	 * Maps each stack in the tab's recorded contents to its item id and keeps mc_augmented paths
	 * in tab order; vanilla items in the same tab are dropped.
	 */
	private static List<String> tab(net.minecraft.resources.ResourceKey<net.minecraft.world.item.CreativeModeTab> key) {
		return StandInHost.TAB_CONTENTS.get(key).stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()))
				.filter(id -> id.getNamespace().equals("mc_augmented")).map(ResourceLocation::getPath).collect(Collectors.toList());
	}

	@Test
	void blocksHaveTheirItemsAndPotionsTheirEffects() {
		StandInHost host = StandInHost.start(Dist.CLIENT);
		Block bricks = BuiltInRegistries.BLOCK.get(ResourceLocation.parse("mc_augmented:chiseled_prismarine_bricks"));
		BlockState state = bricks.defaultBlockState();
		// Destroy speed is 1.0, explosion resistance is 6.0, and drops need the correct tool.
		assertEquals(1.0F, state.getDestroySpeed(host.level, BlockPos.ZERO));
		assertEquals(6.0F, bricks.getExplosionResistance());
		assertTrue(state.requiresCorrectToolForDrops());
		// Each block's item must be a BlockItem that points back to that same block;
		// assertInstanceOf returns the cast item for the check.
		for (String id : List.of("chiseled_prismarine_bricks", "rotten_melon")) {
			Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("mc_augmented", id));
			assertEquals(block, assertInstanceOf(BlockItem.class, block.asItem()).getBlock());
		}
		MobEffectInstance nausea = potion("nausea_potion");
		assertEquals(MobEffects.CONFUSION, nausea.getEffect());
		// Nausea lasts 900 ticks; its amplifier is not checked.
		assertEquals(900, nausea.getDuration());
		MobEffectInstance grace = potion("dolphins_grace_potion");
		assertEquals(MobEffects.DOLPHINS_GRACE, grace.getEffect());
		// Dolphin's grace lasts 3600 ticks at amplifier 0.
		assertEquals(3600, grace.getDuration());
		assertEquals(0, grace.getAmplifier());
	}

	/**
	 * Looks the potion up, requires it to exist and to carry exactly one effect, and returns that
	 * effect for the caller to check.
	 */
	private static MobEffectInstance potion(String id) {
		Potion potion = BuiltInRegistries.POTION.get(ResourceLocation.fromNamespaceAndPath("mc_augmented", id));
		assertNotNull(potion, id);
		assertEquals(1, potion.getEffects().size());
		return potion.getEffects().get(0);
	}
}
