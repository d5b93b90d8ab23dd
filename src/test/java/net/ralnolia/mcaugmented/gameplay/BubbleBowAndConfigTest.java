/*
 * Tests the bubble bow, the Bubble Burster and the mod's common config by driving a player on a
 * stone floor in a fresh client-side host. Each test fires arrows through shoot() and then reads
 * one of three things: arrow state through the BubbleBowArrowAccess cast, the last played sound,
 * or a target's lost health. water() writes water straight into the level's fluid map, so arrows
 * and mobs count as wet without any water blocks. The config test points the static
 * StandInHost.gameDir at a temporary directory and starts a new host after each write of the TOML
 * file, so the changed file takes effect; the finally block puts the directory back.
 */
package net.ralnolia.mcaugmented.gameplay;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.entity.EntityType.*;
import static net.ralnolia.mcaugmented.init.McAugmentedModItems.*;

import java.nio.file.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.client.gui.*;
import net.neoforged.neoforge.registries.DeferredItem;
import net.ralnolia.mcaugmented.api.BubbleBowArrowAccess;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs 8-10 (bubble bow, Bubble Burster, Impaling in water) and the mod's config (jobs 7, 10, 25).
 */
class BubbleBowAndConfigTest {
	/**
	 * Lays stone at y -1 over x -8..8 and z -2..16, so the player and mobs spawned at y 0 stand on
	 * it. The player is then placed at the centre of block (0, 0, 0).
	 */
	static StandInHost host() {
		StandInHost host = StandInHost.start(Dist.CLIENT);
		for (int x = -8; x <= 8; x++) for (int z = -2; z <= 16; z++) stone(host, x, -1, z);
		host.player.setPos(0.5, 0, 0.5);
		return host;
	}

	/**
	 * Flag 3 is the usual block-update plus client-notify flags of setBlock.
	 */
	static void stone(StandInHost host, int x, int y, int z) {
		host.level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
	}

	// The player draws the bow for some ticks and lets go; returns the new arrow.
	static AbstractArrow shoot(StandInHost host, ItemStack bow, int ticks) {
		// One arrow goes into the inventory on each call, so every shot has ammunition. The arrow
		// is only spawned by releaseUsingItem, after the given number of draw ticks.
		host.player.setItemInHand(MAIN_HAND, bow);
		host.player.getInventory().add(new ItemStack(Items.ARROW));
		host.player.startUsingItem(MAIN_HAND);
		host.tick(ticks);
		host.player.releaseUsingItem();
		// Takes the last live arrow in the level's entity order as the one just fired.
		return arrows(host).get(arrows(host).size() - 1);
	}

	static List<AbstractArrow> arrows(StandInHost host) {
		// Removed arrows are left out, so tests can assert an empty list once every arrow has hit
		// or been discarded.
		return host.level.entities.stream().filter(e -> e instanceof AbstractArrow && !e.isRemoved()).map(e -> (AbstractArrow) e).toList();
	}

	static <T extends Entity> T spawn(StandInHost host, EntityType<T> type, int x, int z) {
		return type.spawn(host.level, new BlockPos(x, 0, z), MobSpawnType.SPAWN_EGG);
	}

	/**
	 * Puts water fluid states into a box that is 2r+1 wide, three high (y 0..2) and spans z0..z1
	 * inclusive. For example, water(host, 0, 5, 5) wets only the three cells at x 0, z 5 where the
	 * target villager of bonus() stands.
	 */
	static void water(StandInHost host, int r, int z0, int z1) {
		for (int x = -r; x <= r; x++) for (int y = 0; y < 3; y++) for (int z = z0; z <= z1; z++)
			host.level.fluids.put(new BlockPos(x, y, z), Fluids.WATER.defaultFluidState());
	}

	static BubbleBowArrowAccess state(Entity arrow) {
		// Works only because the arrow entities implement BubbleBowArrowAccess; any other entity
		// makes the cast throw.
		return (BubbleBowArrowAccess) arrow;
	}

	static ItemStack bow(DeferredItem<Item> item, int impaling) {
		// A null item means a vanilla bow, which the tests use as the control.
		ItemStack stack = item == null ? new ItemStack(Items.BOW) : new ItemStack(item.get());
		if (impaling > 0) stack.enchant(holder(Enchantments.IMPALING), impaling);
		return stack;
	}

	static Holder<Enchantment> holder(ResourceKey<Enchantment> key) {
		return RegistryAccess.INSTANCE.registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(key);
	}

	@Test
	void bubbleBowArrowIsMarkedWeakerAndKeepsItsSpeedInWater() {
		StandInHost host = host();
		// Both arrows get the same 20-tick draw from one host, so any difference between them
		// comes from the bow.
		AbstractArrow plain = shoot(host, bow(null, 0), 20), bubble = shoot(host, bow(BUBBLE_BOW, 0), 20);
		assertFalse(state(plain).mcAugmented$isBubbleBowArrow());
		assertTrue(state(bubble).mcAugmented$isBubbleBowArrow());
		assertEquals(plain.getBaseDamage() * 0.8, bubble.getBaseDamage(), 1e-9);
		// Fills x -2..2 from z -1 to 16, covering the player's start and the flight path.
		water(host, 2, -1, 16);
		for (int i = 0; i < 2; i++) {
			AbstractArrow arrow = shoot(host, bow(i == 0 ? null : BUBBLE_BOW, 0), 20);
			host.tick(1);
			// One tick after leaving the bow in water, the vanilla arrow's horizontal speed is
			// about 1.8, while the bubble arrow keeps about 3.0.
			assertEquals(i == 0 ? 1.8 : 3.0, arrow.getDeltaMovement().horizontalDistance(), 0.05);
		}
	}

	// The sound of the shot.
	static String sound(StandInHost host, ItemStack bow, int ticks) {
		shoot(host, bow, ticks);
		// Reads the last played sound and keeps only the path of its registry key, dropping the
		// namespace.
		return BuiltInRegistries.SOUND_EVENT.getKey(host.level.playedSounds.get(host.level.playedSounds.size() - 1).sound()).getPath();
	}

	@Test
	void bubbleBowSoundsUnderWaterAndTakesImpalingNotFlame() {
		StandInHost host = host();
		// Out of water, even the bubble bow uses the vanilla shot sound.
		assertEquals("entity.arrow.shoot", sound(host, bow(BUBBLE_BOW, 0), 18));
		water(host, 2, -1, 16);
		// Under water, the Burster at 10 draw ticks and the bubble bow at 17 play the shot sound,
		// the bubble bow at 18 plays the charged sound, and the vanilla bow keeps its own sound.
		assertEquals(List.of("bubble_bow.shot", "bubble_bow.shot", "bubble_bow.charged", "entity.arrow.shoot"), List.of(sound(host,
				bow(BUBBLE_BURSTER, 0), 10), sound(host, bow(BUBBLE_BOW, 0), 17), sound(host, bow(BUBBLE_BOW, 0), 18), sound(host, bow(null, 0), 18)));
		for (ItemStack bow : List.of(bow(BUBBLE_BOW, 0), bow(BUBBLE_BURSTER, 0), bow(null, 0))) {
			// The two mod bows accept Impaling and the vanilla bow does not; for Flame it is the
			// other way round.
			assertEquals(!bow.is(Items.BOW), bow.supportsEnchantment(holder(Enchantments.IMPALING)));
			assertEquals(bow.is(Items.BOW), bow.supportsEnchantment(holder(Enchantments.FLAME)));
		}
	}

	@Test
	void fullDrawBursterArrowBouncesToTheNextTargetAtHalfDamage() {
		StandInHost host = host();
		Villager first = spawn(host, VILLAGER, 0, 5), next = spawn(host, VILLAGER, 3, 5);
		AbstractArrow arrow = shoot(host, bow(BUBBLE_BURSTER, 0), 20);
		// A full 20-tick Burster draw grants two ricochets.
		assertEquals(2, state(arrow).mcAugmented$getRemainingRicochets());
		host.tick(2);
		float hurt = first.getHealth();
		assertTrue(hurt < 20);
		// After the hit only the bounce remains, so it sits at index 0.
		AbstractArrow bounce = arrows(host).get(0);
		assertEquals(AbstractArrow.Pickup.DISALLOWED, bounce.pickup);
		assertEquals(arrow.getBaseDamage() / 2, bounce.getBaseDamage(), 1e-9);
		Arrow loaded = ARROW.create(host.level);
		// Saves the bounce and loads it into a new arrow, to check that the bubble flag, the
		// lowered ricochet count and the set of hit targets survive NBT.
		loaded.load(bounce.saveWithoutId(new CompoundTag()));
		assertTrue(state(loaded).mcAugmented$isBubbleBowArrow());
		assertEquals(1, state(loaded).mcAugmented$getRemainingRicochets());
		assertEquals(Set.of(first.getUUID()), state(loaded).mcAugmented$getRicochetHitTargets());
		host.tick(3);
		assertTrue(next.getHealth() < 20);
		// A second bounce could only go back to the first villager.
		assertEquals(hurt, first.getHealth());
		assertEquals(List.of(), arrows(host));
	}

	@Test
	void bursterNeverBouncesOnAWeakDrawToFriendsOrThroughWalls() {
		// With 10 draw ticks no ricochet is granted, so even a nearby villager stays unhurt. With
		// 20 ticks two are granted, but the player, the armor stand, the owned wolf and the
		// villager behind the wall must all stay unhurt.
		for (int ticks : new int[] {10, 20}) {
			StandInHost host = host();
			Villager first = spawn(host, VILLAGER, 0, 5);
			// Near: the shooter and a villager, or the shooter, its wolf, an armor stand, a villager behind a wall.
			List<LivingEntity> others = ticks == 10 ? List.of(host.player, spawn(host, VILLAGER, 3, 5)) : List.of(host.player,
					spawn(host, ARMOR_STAND, -3, 5), spawn(host, WOLF, 3, 5), spawn(host, VILLAGER, 0, 10));
			// Index 2 is the wolf, which only exists in the 20-tick run.
			if (ticks == 20) ((Wolf) others.get(2)).setOwnerUUID(host.player.getUUID());
			// The wall is 3 wide and 3 tall at z 8, between the first villager at z 5 and the
			// villager at z 10.
			for (int x = -1; x <= 1; x++) for (int y = 0; y < 3; y++) stone(host, x, y, 8);
			assertEquals(ticks == 20 ? 2 : 0, state(shoot(host, bow(BUBBLE_BURSTER, 0), ticks)).mcAugmented$getRemainingRicochets());
			host.tick(8);
			assertTrue(first.getHealth() < 20);
			assertEquals(List.of(), arrows(host));
			for (LivingEntity other : others) assertEquals(other.getMaxHealth(), other.getHealth());
		}
	}

	// What a villager loses to an arrow beyond the arrow's own damage (speed x base, rounded up).
	static double bonus(ItemStack bow, boolean wet) {
		StandInHost host = host();
		Villager target = spawn(host, VILLAGER, 0, 5);
		if (wet) water(host, 0, 5, 5);
		AbstractArrow arrow = shoot(host, bow, 19);
		host.tick(3);
		// Subtracts ceil(speed × base damage) from the health lost out of 20. With Impaling III on
		// a wet target the rest is 7.5, which is 3 levels times Impaling's 2.5 per level.
		return 20 - target.getHealth() - Math.ceil(arrow.getDeltaMovement().length() * arrow.getBaseDamage());
	}

	@Test
	void impalingBubbleArrowHurtsAMobInWaterMore() {
		assertEquals(7.5, bonus(bow(BUBBLE_BOW, 3), true), 1e-4);
		assertEquals(0, bonus(bow(BUBBLE_BOW, 3), false), 1e-4);
		// A vanilla bow with Impaling gives no bonus even on a wet target.
		assertEquals(0, bonus(bow(null, 3), true), 1e-4);
	}

	static boolean eats(StandInHost host) {
		// Gives Nausea for 200 ticks and then tries to start eating; isUsingItem tells whether
		// eating began.
		host.player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 200));
		host.player.setItemInHand(MAIN_HAND, new ItemStack(ROTTEN_MELON_SLICE.get()));
		host.player.startUsingItem(MAIN_HAND);
		return host.player.isUsingItem();
	}

	@Test
	void configFileSwitchesEachOptionAndTheScreenOpens(@TempDir Path dir) throws Exception {
		// The static gameDir is shared by every host start, so it is saved here and restored in
		// finally.
		Path saved = StandInHost.gameDir, file = dir.resolve("config/mc_augmented-common.toml");
		try {
			StandInHost.gameDir = dir;
			// With no config file, the default lets Nausea block eating.
			assertFalse(eats(StandInHost.start(Dist.CLIENT)));
			Files.createDirectories(file.getParent());
			// This file sets only the nausea option, so the Impaling option keeps its default and
			// the bonus is still 7.5.
			Files.writeString(file, "[vanilla_mechanics]\nnausea_prevents_eating = false\n");
			assertTrue(eats(StandInHost.start(Dist.CLIENT)));
			assertEquals(7.5, bonus(bow(BUBBLE_BOW, 3), true), 1e-4);
			// Rewriting the file without the nausea key returns that option to its default, so
			// eating is blocked again.
			Files.writeString(file, "[vanilla_mechanics]\nimpaling_affects_all_mobs_in_water = false\n");
			assertFalse(eats(StandInHost.start(Dist.CLIENT)));
			assertEquals(0, bonus(bow(BUBBLE_BOW, 3), true), 1e-4);
		} finally {
			StandInHost.gameDir = saved;
		}
		StandInHost host = StandInHost.start(Dist.CLIENT);
		// The mod container must register a config screen factory; it builds a ConfigurationScreen
		// for mod id mc_augmented with a null parent screen.
		IConfigScreenFactory factory = host.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
		assertEquals("mc_augmented", assertInstanceOf(ConfigurationScreen.class, factory.createScreen(host.container, null)).mod.getModId());
	}
}
