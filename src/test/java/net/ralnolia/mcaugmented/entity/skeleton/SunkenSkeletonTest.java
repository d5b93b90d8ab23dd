/*
 * Tests the three sunken skeleton types on a running level: where and when they may spawn, and
 * what their eggs give them. It also covers how fast they shoot bubble bow arrows on each
 * difficulty, how they switch between swimming and walking, how they move between water and shore
 * by day and night, and their immunity to drowning and currents. world() starts a host and sets
 * the time of day, fill() builds the water and stone layouts, and spawn() always places the bubble
 * coral type. The host and level are static and replaced by each world() call, so the helpers act
 * on whichever world was started last.
 */
package net.ralnolia.mcaugmented.entity.skeleton;

import static net.ralnolia.mcaugmented.init.McAugmentedModEntities.*;
import static net.ralnolia.mcaugmented.init.McAugmentedModItems.*;
import static net.minecraft.world.Difficulty.*;
import static net.minecraft.world.entity.MobSpawnType.*;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.IntStream;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.*;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInHost;
import net.ralnolia.mcaugmented.api.BubbleBowArrowAccess;
import org.junit.jupiter.api.Test;

// Job 18: sunken skeletons.
class SunkenSkeletonTest {
	/**
	 * Fills the box from (x0, y0, z0) to (x1, y1, z1) with both corners included; fill(WATER, 5,
	 * 50, 5, 5, 50, 5) sets one block.
	 */
	private static void fill(Block b, int x0, int y0, int z0, int x1, int y1, int z1) {
		for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++)
			level.setBlock(new BlockPos(x, y, z), b.defaultBlockState(), 3);
	}

	private static StandInHost host;
	private static ServerLevel level;

	private static void world(long dayTime) {
		host = StandInHost.start(Dist.CLIENT);
		level = host.level;
		level.dayTime = dayTime;
	}

	private static AbstractSunkenSkeletonEntity spawn(int x, int y, int z) {
		return SUNKEN_SKELETON_BUBBLE_CORAL.get().spawn(level, new BlockPos(x, y, z), NATURAL);
	}

	/**
	 * Runs the spawn rule 3000 times at (x, y, x), with z equal to x. The random is reseeded to 7
	 * on every call, so each count repeats exactly between runs.
	 */
	private static int n(EntityType<?> type, MobSpawnType s, int x, int y) {
		var random = RandomSource.create(7);
		return (int) IntStream.range(0, 3000).filter(i -> SpawnPlacements.checkSpawnRules(type, level, s, new BlockPos(x, y, x), random)).count();
	}

	@Test
	void spawnRules() {
		world(0);
		// Puts a river biome at the lower test point y 45, ocean at y 57 and 58, and a water
		// column at x 0 from y 40 to 62. (5, 50, 5) is a lone water block outside the column.
		level.biomes.put(new BlockPos(0, 45, 0), Biomes.holder(Biomes.RIVER));
		for (int y = 57; y < 59; y++) level.biomes.put(new BlockPos(0, y, 0), Biomes.holder(Biomes.OCEAN));
		fill(WATER, 0, 40, 0, 0, 62, 0);
		fill(WATER, 5, 50, 5, 5, 50, 5);
		for (EntityType<?> t : List.of(SUNKEN_SKELETON_BUBBLE_CORAL.get(), SUNKEN_SKELETON_FIRE_CORAL.get(), SUNKEN_SKELETON_HORN_CORAL.get())) {
			level.difficulty = NORMAL;
			level.lightLevel = 0;
			int p = n(t, NATURAL, 0, 50), r = n(t, NATURAL, 0, 45);
			// At normal difficulty in darkness, y 50 passes 50 to 100 of 3000 checks (about 1.7 to
			// 3.3 percent), and the river point passes 160 to 240 (about 5.3 to 8 percent).
			assertTrue(p > 50 && p < 100 && r > 160 && r < 240);
			// y 58 is refused every time although its biome is ocean, while y 57 passes.
			assertEquals(0, n(t, NATURAL, 0, 58));
			assertTrue(n(t, NATURAL, 0, 57) > 50);
			// The lone block never passes a natural check. A trial spawner passes there every
			// time, but never one block higher at y 51, where there is no water.
			assertEquals(0, n(t, NATURAL, 5, 50));
			assertEquals(3000, n(t, TRIAL_SPAWNER, 5, 50));
			assertEquals(0, n(t, TRIAL_SPAWNER, 5, 51));
			// Full light stops natural spawning at the river point, and peaceful stops even trial
			// spawners.
			level.lightLevel = 15;
			assertEquals(0, n(t, NATURAL, 0, 45));
			level.difficulty = PEACEFUL;
			assertEquals(0, n(t, TRIAL_SPAWNER, 0, 45));
		}
	}

	@Test
	void eggsGiveAttributesAndBubbleBow() {
		world(0);
		fill(STONE, 0, 0, 0, 4, 0, 0);
		// Expected movement speed, health and armor, in the same order as the bubble, fire and
		// horn coral eggs.
		String[] want = {"0.25 20.0 0", "0.4 30.0 0", "0.25 40.0 10"};
		var eggs = List.of(SUNKEN_SKELETON_BUBBLE_CORAL_SPAWN_EGG, SUNKEN_SKELETON_FIRE_CORAL_SPAWN_EGG, SUNKEN_SKELETON_HORN_CORAL_SPAWN_EGG);
		for (int i = 0; i < 3; i++) {
			var egg = new ItemStack(eggs.get(i).get());
			host.player.setItemInHand(InteractionHand.MAIN_HAND, egg);
			// Each egg is used on the top face of the stone at x 0, 2 and 4; the newest entity is
			// the skeleton it made.
			egg.useOn(new UseOnContext(host.player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, new BlockPos(i * 2, 0, 0), false)));
			var mob = (AbstractSunkenSkeletonEntity) level.entities.get(level.entities.size() - 1);
			assertEquals(want[i], mob.getAttributeValue(Attributes.MOVEMENT_SPEED) + " " + mob.getHealth() + " " + mob.getArmorValue());
			assertTrue(mob.getMainHandItem().is(BUBBLE_BOW.get()));
		}
	}

	@Test
	void shootsBubbleArrowsFasterOnHard() {
		var gaps = new ArrayList<Long>();
		for (var d : List.of(HARD, NORMAL)) {
			// Night time 14000 and a stone floor, with the skeleton at the origin and the player
			// 10 blocks along x.
			world(14000);
			level.difficulty = d;
			fill(STONE, -20, 0, -20, 20, 0, 20);
			spawn(0, 1, 0);
			host.player.setPos(10.5, 1, 0.5);
			var shots = new ArrayList<Long>();
			for (int t = 0; t < 300; t++) {
				host.tick(1);
				// An arrow with tickCount 0 appeared this tick, so each shot is recorded once with
				// the game time.
				for (Entity e : level.entities) if (e instanceof Arrow arrow && arrow.tickCount == 0) {
					shots.add(level.gameTime);
					assertTrue(((BubbleBowArrowAccess) arrow).mcAugmented$isBubbleBowArrow());
					assertEquals(1.6, arrow.getBaseDamage(), 1e-6);
				}
			}
			// Takes the gap between the second and third shots; the first shot is left out.
			gaps.add(shots.get(2) - shots.get(1));
			assertTrue(level.playedSounds.stream().anyMatch(s -> s.sound().getLocation().getPath().equals("bubble_bow.shot")));
		}
		// HARD runs first, so normal difficulty waits 20 ticks longer between these shots.
		assertEquals(20, gaps.get(1) - gaps.get(0));
	}

	@Test
	void swimsToTargetInWaterWalksWhenItLeaves() {
		world(1000);
		// A stone box with a water channel over x 0 to 20, y 40 to 62 and z -4 to 4. The player's
		// two cells at x 15 are made air, so the player stands in a dry pocket.
		fill(STONE, -1, 39, -5, 20, 62, 5);
		fill(WATER, 0, 40, -4, 20, 62, 4);
		var mob = spawn(0, 40, 0);
		host.player.setPos(15.5, 43, 0.5);
		fill(AIR, 15, 43, 0, 15, 44, 0);
		host.tick(20);
		// While the player is in the dry pocket, the skeleton does not target them for 20 ticks.
		assertNull(mob.getTarget());
		// Once the pocket is water, within 100 ticks the skeleton targets the player, swims using
		// water navigation, and closes from 15 blocks to under 14.
		fill(WATER, 15, 43, 0, 15, 44, 0);
		host.tick(100);
		assertSame(host.player, mob.getTarget());
		assertInstanceOf(WaterBoundPathNavigation.class, mob.getNavigation());
		assertTrue(mob.isSwimming());
		assertTrue(mob.distanceTo(host.player) < 14);
		// Draining the player's cells again switches it to ground navigation and stops it swimming
		// within one tick.
		fill(AIR, 15, 43, 0, 15, 44, 0);
		host.tick(1);
		assertInstanceOf(GroundPathNavigation.class, mob.getNavigation());
		assertFalse(mob.isSwimming());
	}

	@Test
	void nightSwimsUpAndAshoreDayBackToWater() {
		// By day in deep water it stays near the bottom below y 33 for 100 ticks. At night time
		// 14000 it rises above y 59 within 200 ticks and is still in water.
		world(1000);
		fill(STONE, -10, 29, -10, 10, 29, 10);
		fill(WATER, -10, 30, -10, 10, 62, 10);
		var mob = spawn(0, 32, 0);
		host.tick(100);
		assertTrue(mob.getY() < 33);
		level.dayTime = 14000;
		host.tick(200);
		assertTrue(mob.getY() > 59 && mob.isInWater());

		world(14000);
		// A 7 by 7 pool two deep on a stone slab. At night the skeleton leaves the water within
		// 600 ticks; by day a new one on dry stone at x 9 reaches the water within 600 ticks.
		fill(STONE, -12, 60, -12, 12, 60, 12);
		fill(WATER, -3, 61, -3, 3, 62, 3);
		mob = spawn(0, 61, 0);
		for (int t = 0; t < 600 && mob.isInWater(); t++) host.tick(1);
		assertFalse(mob.isInWater());
		level.dayTime = 1000;
		mob = spawn(9, 61, 0);
		for (int t = 0; t < 600 && !mob.isInWater(); t++) host.tick(1);
		assertTrue(mob.isInWater());
	}

	@Test
	void noDrowningNorCurrents() {
		world(1000);
		fill(STONE, -8, 39, -2, 8, 39, 2);
		// Water from x -8 to 7 with levels 8 - (x + 8) / 2, falling as x rises: x -8 and -7 give
		// 8, and x 7 gives 1. The falling level makes a current toward +x.
		for (int x = -8; x < 8; x++) for (int y = 40; y < 44; y++) for (int z = -2; z <= 2; z++)
			level.fluids.put(new BlockPos(x, y, z), new FluidState(Fluids.WATER, 8 - (x + 8) / 2));
		var mob = spawn(-7, 40, -1);
		var zombie = EntityType.ZOMBIE.spawn(level, new BlockPos(-7, 40, 1), NATURAL);
		mob.setNoAi(true);
		zombie.setNoAi(true);
		host.player.setPos(0.5, 40, 0.5);
		host.tick(100);
		// The AI-less skeleton stays at its spawn centre x -6.5, while the zombie is carried past
		// x -4.
		assertEquals(-6.5, mob.getX(), 1e-6);
		assertTrue(zombie.getX() > -4);
		host.tick(300);
		// After 400 ticks in all, the submerged player has lost health, but the skeleton rejects
		// drowning damage and keeps 20 health.
		assertTrue(host.player.getHealth() < 20);
		assertFalse(mob.hurt(level.damageSources().drown(), 4));
		assertEquals(20, mob.getHealth());
	}
}
