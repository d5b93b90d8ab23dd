/*
 * Drives a running level through the jungle zombie's spawning, melee, throwing and loot, the
 * rotten melon projectile and block, and the slice as food under nausea. Each scenario starts with
 * world(), which calls StandInHost.start again, rebinds level and player, and can lay a stone
 * floor under the origin. zombie() and foe() place zombies at x 0 on that floor, fire() launches a
 * projectile and ticks until it is gone, and tickUntil() caps every wait at 200 ticks. Results are
 * compared through effects(), one string that joins the player's active effects with the count of
 * attack sounds played.
 */
package net.ralnolia.mcaugmented;

import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInHost;
import net.ralnolia.mcaugmented.init.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 4-7: jungle zombie, rotten melon and slice. */
class JungleZombieTest {
	StandInHost host;
	ServerLevel level;
	ServerPlayer player;
	/**
	 * Both are read when the test instance is built, so the mod's registries must already be
	 * filled by then.
	 */
	Item slice = McAugmentedModItems.ROTTEN_MELON_SLICE.get();
	Block rotten = McAugmentedModBlocks.ROTTEN_MELON.get();

	void world(boolean floor) {
		host = StandInHost.start(Dist.CLIENT);
		level = host.level;
		player = host.player;
		// Lays a 32 by 32 stone floor at y -1 over x and z from -16 to 15; for example, i 33 gives
		// (-15, -1, -15). With floor false the condition fails at once and nothing is placed.
		for (int i = 0; floor && i < 1024; i++) set(i % 32 - 16, -1, i / 32 - 16, Blocks.STONE);
		player.setPos(0.5, 0, 0.5);
	}

	/**
	 * Flag 3 makes setBlock notify neighbours and send the change to clients.
	 */
	void set(int x, int y, int z, Block block) { level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3); }

	Mob zombie(int x, int z, boolean armed) {
		var zombie = McAugmentedModEntities.JUNGLE_ZOMBIE.get().spawn(level, new BlockPos(x, 0, z), MobSpawnType.SPAWN_EGG);
		// Replaces whatever the spawn put in the main hand, so an armed zombie holds exactly one
		// slice and an unarmed one holds nothing.
		zombie.setItemInHand(MAIN_HAND, armed ? new ItemStack(slice) : ItemStack.EMPTY);
		return zombie;
	}

	// Hit by the player, it targets the player.
	Mob foe(int z, boolean armed) {
		var zombie = zombie(0, z, armed);
		host.tick(1);
		player.attack(zombie);
		return zombie;
	}

	<T> List<T> all(Class<T> type) { return level.entities.stream().filter(type::isInstance).map(type::cast).toList(); }

	/**
	 * A condition that never comes true ends the loop after 200 ticks; callers assert the outcome
	 * themselves.
	 */
	void tickUntil(BooleanSupplier done) { for (int i = 0; i < 200 && !done.getAsBoolean(); i++) host.tick(1); }

	String effects() {
		// The part before the space is the effect list's toString and is matched exactly,
		// durations included.
		return player.getActiveEffects() + " " + level.playedSounds.stream().filter(s -> s.sound() == McAugmentedModSounds.JUNGLE_ZOMBIE_ATTACK.get()).count();
	}

	void fire(double z, double vy, double vz) {
		var melon = McAugmentedModEntities.ROTTEN_MELON_PROJECTILE.get().create(level);
		melon.setPos(0.5, 1, z);
		melon.setDeltaMovement(0, vy, vz);
		level.addFreshEntity(melon);
		// Waits for the projectile to remove itself on impact, then fails if it was still there
		// after 200 ticks.
		tickUntil(melon::isRemoved);
		assertTrue(melon.isRemoved());
	}

	@Test
	void jungleZombie() {
		world(true);
		player.setItemInHand(MAIN_HAND, new ItemStack(McAugmentedModItems.JUNGLE_ZOMBIE_SPAWN_EGG.get(), 60));
		var use = new UseOnContext(player, MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, new BlockPos(0, -1, 5), false));
		// Sixty uses of one 60-egg stack on the top face of the floor block at z 5 spawn sixty
		// zombies.
		for (int i = 0; i < 60; i++) player.getMainHandItem().useOn(use);
		var held = all(Mob.class).stream().map(z -> z.getMainHandItem().getCount()).toList();
		assertTrue(held.contains(0) && held.contains(1) && held.stream().mapToInt(c -> c).sum() < 30);

		world(true);
		// An unarmed foe two blocks away. The expected text holds nausea alone and one attack
		// sound.
		foe(2, false);
		tickUntil(() -> player.hasEffect(CONFUSION));
		assertEquals("[minecraft:nausea x 2, Duration: 100] 1", effects());

		// It throws at a far target; dead, it drops slices only with mob loot on and a slice.
		world(true);
		var thrower = foe(6, true);
		tickUntil(() -> player.hasEffect(POISON));
		// The throw uses up the single slice it held.
		assertTrue(thrower.getMainHandItem().isEmpty());
		for (int run = 0; run < 3; run++) {
			// Run 0 has mob loot on and a slice, run 1 has loot off and a slice, and run 2 has
			// loot on and no slice. Each zombie takes 100 generic damage.
			level.getGameRules().set(GameRules.RULE_DOMOBLOOT, run != 1);
			zombie(0, 3, run != 2).hurt(level.damageSources().generic(), 100);
		}
		var drops = all(ItemEntity.class);
		// Only run 0 may drop, and it leaves one stack of 2 to 6 slices.
		assertTrue(drops.size() == 1 && List.of(2, 3, 4, 5, 6).contains(drops.get(0).getItem().getCount()));
	}

	@Test
	void rottenMelonProjectile() {
		world(true);
		// Launched from z 3.5 toward -z, the projectile meets the player at z 0.5. No attack sound
		// is counted, since no zombie took part.
		fire(3.5, 0, -1);
		assertEquals("[minecraft:poison x 1, Duration: 80, minecraft:nausea x 1, Duration: 100] 0", effects());
		// Dropped straight down at z 6.5, it lands on the floor away from the player. The count of
		// 2 covers both shots, since nothing clears the list between them.
		fire(6.5, -1, 0);
		assertEquals(2, level.sentParticles.size());
	}

	@Test
	void rottenMelonBlock() {
		world(false);
		// Forty rotten melon blocks sit five apart along x at y -1, each with an AI-less zombie on
		// it. With no floor, level.blocks holds only these blocks.
		for (int i = 0; i < 40; i++) {
			set(i * 5, -1, 0, rotten);
			zombie(i * 5, 0, false).setNoAi(true);
		}
		host.tick(1);
		// Broken blocks leave the map, so 40 minus its size counts them.
		int broken = 40 - level.blocks.size();
		var clouds = all(AreaEffectCloud.class);
		// get(0) needs at least one block to have broken in that single tick.
		var cloud = clouds.get(0);
		assertTrue(clouds.size() == broken && broken < 40 && cloud.getRadius() == 2 && level.getBlockState(cloud.blockPosition()).isAir());
		assertEquals("[minecraft:poison x 2, Duration: 200, minecraft:nausea x 1, Duration: 200]", cloud.getEffects().toString());
		var slices = all(ItemEntity.class);
		// Each broken block drops one stack of four slices that cannot be picked up yet.
		assertEquals(broken, slices.stream().filter(e -> e.getItem().getCount() == 4 && e.getItem().is(slice) && e.hasPickUpDelay()).count());
		host.tick(10);
		assertFalse(slices.get(0).hasPickUpDelay());

		world(false);
		level.randomTickChance = 1;
		// Places 400 melon stems at y 0 on a 20 by 20 grid three blocks apart; i 21 gives (3, 0,
		// 3).
		for (int i = 0; i < 400; i++) set(i % 20 * 3, 0, i / 20 * 3, Blocks.MELON_STEM);
		host.tick(8);
		long n = level.blocks.values().stream().filter(s -> s.is(rotten)).count();
		// After 8 ticks some rotten melons have grown, but fewer than 40.
		assertTrue(n > 0 && n < 40);
	}

	void eat(int ticks) { player.startUsingItem(MAIN_HAND); host.tick(ticks); }

	@Test
	void nauseaStopsEating(@TempDir Path dir) throws Exception {
		// The temporary config turns nausea_prevents_eating off. Run 0 uses the default game dir,
		// and the loop's update points gameDir at this config only before run 1.
		Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("mc_augmented-common.toml"), "[vanilla_mechanics]\nnausea_prevents_eating = false");
		// Nausea stops a meal and the next; not with the option off.
		for (int run = 0; run < 2; run++, StandInHost.gameDir = dir) {
			world(false);
			player.setItemInHand(MAIN_HAND, new ItemStack(slice, 9));
			// A food level of 10 leaves the player hungry, so startUsingItem starts eating.
			player.foodLevel = 10;
			// The first 40 ticks finish one slice and leave 8; the next 5 start a second.
			eat(40);
			eat(5);
			player.addEffect(new MobEffectInstance(CONFUSION, 200));
			// Once nauseated, run 0 has stopped eating after one tick, while run 1 is still
			// eating.
			eat(1);
			assertEquals(run == 1, player.isUsingItem());
			eat(40);
			player.startUsingItem(MAIN_HAND);
			assertEquals(run == 1, player.isUsingItem());
			// Run 1 finishes the second slice and is left with 7. Run 0 stays at 8, because it
			// refused both the interrupted meal and the new start.
			assertEquals(run == 0 ? 8 : 7, player.getMainHandItem().getCount());
		}
		// Restores the default game dir so later tests do not read the temporary config.
		StandInHost.gameDir = Path.of(".");
	}

	@Test
	void shieldsNearTargetsAndActiveEffects() {
		// A shield stops both hits; melon effects are not renewed.
		world(true);
		player.setItemInHand(OFF_HAND, new ItemStack(Items.SHIELD));
		player.startUsingItem(OFF_HAND);
		// The shield is raised for five ticks before the first shot, because vanilla shields only
		// start blocking after being held up for a few ticks.
		host.tick(5);
		fire(3.5, 0, -1);
		var zombie = foe(2, false);
		boolean swung = false;
		// Over 80 ticks, swung records whether the zombie swung on any tick. This shows it
		// attacked even though the shield left no effect or sound.
		for (int i = 0; i < 80; i++, host.tick(1)) swung |= zombie.swinging;
		assertEquals("[] 0 true", effects() + " " + swung);
		player.stopUsingItem();
		zombie.discard();
		fire(3.5, 0, -1);
		fire(3.5, 0, -1);
		// The second hit finds poison already active and does not reset it, so the duration keeps
		// running down from 80.
		assertTrue(player.getEffect(POISON).getDuration() < 80);

		// Within 2.5 blocks it melees (the wall stops the knockback).
		world(true);
		// Two stone blocks at (0, 0, 2) and (0, 1, 2), just behind where the foe spawns at z 1.
		for (int y = 0; y < 2; y++) set(0, y, 2, Blocks.STONE);
		zombie = foe(1, true);
		host.tick(100);
		// It still holds its slice, so it never threw. The player has nausea from the melee but no
		// poison.
		assertEquals(1, zombie.getMainHandItem().getCount());
		assertTrue(player.hasEffect(CONFUSION) && !player.hasEffect(POISON));
	}
}
