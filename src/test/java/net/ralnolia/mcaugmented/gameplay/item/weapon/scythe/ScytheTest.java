/*
 * Tests scythes through two players holding copies of one stack: the server-side host.player and
 * the client LocalPlayer from Minecraft.getInstance(). Melee sweeps go through host.player.attack.
 * Waves are launched by a client swing and counted by the SCYTHE_WAVE particles the level records
 * in sentParticles. The first-person pose is read from IClientItemExtensions and compared as
 * matrices. Each test calls start() first, which replaces the host field.
 */
package net.ralnolia.mcaugmented.gameplay.item.weapon.scythe;

import static net.ralnolia.mcaugmented.init.McAugmentedModItems.*;
import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.entity.HumanoidArm.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.ralnolia.mcaugmented.particle.ModParticles;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/**
 * Jobs 11-14: the scythes' sweep, wave, frost and first-person pose.
 */
class ScytheTest {
	private static final Holder<MobEffect> SLOW = MobEffects.MOVEMENT_SLOWDOWN;
	private static final EntityType<Villager> VILLAGER = EntityType.VILLAGER;
	private static final EntityType<ArmorStand> STAND = EntityType.ARMOR_STAND;
	/**
	 * Set by start(); calling start() again leaves the previous host unused.
	 */
	private StandInHost host;

	// Player on stone at the origin facing +Z, the item in both sides' hands, fully charged.
	private void start(Item item, int sweeping) {
		host = StandInHost.start(Dist.CLIENT);
		for (int x = -6; x <= 6; x++) for (int z = -6; z <= 16; z++) stone(x, -1, z);
		ItemStack stack = new ItemStack(item);
		if (sweeping > 0) stack.enchant(host.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SWEEPING_EDGE), sweeping);
		host.player.setItemInHand(MAIN_HAND, stack);
		// A copy, so the client and server players never share one stack.
		local().setItemInHand(MAIN_HAND, stack.copy());
		host.tick(25);
	}

	private void stone(int x, int y, int z) { host.level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3); }

	/**
	 * Uses create and addFreshEntity rather than spawn, so the entity keeps exact coordinates such
	 * as z 4.5.
	 */
	private <T extends LivingEntity> T at(EntityType<T> type, double x, double z) {
		T entity = type.create(host.level);
		entity.setPos(x, 0, z);
		host.level.addFreshEntity(entity);
		return entity;
	}

	private static LocalPlayer local() { return Minecraft.getInstance().player; }

	private static void swing() { local().swing(MAIN_HAND); }

	/**
	 * The count covers every wave particle since the host started, so later asserts compare
	 * running totals across swings.
	 */
	private long waveSteps() { return host.level.sentParticles.stream().filter(p -> p.particle() == ModParticles.SCYTHE_WAVE).count(); }

	private static String slowness(LivingEntity entity) {
		var slow = entity.getEffect(SLOW);
		return slow.getDuration() + "/" + slow.getAmplifier();
	}

	@Test
	void fullHitSweepsSevenInFrontAndInSight() {
		start(SCYTHE.get(), 0);
		// A stone block one above the floor at (-1, 0), beside the player.
		stone(-1, 1, 0);
		LivingEntity target = at(VILLAGER, 0, 2), inFront = at(VILLAGER, 3, 2);
		ArmorStand marker = at(STAND, 1, 1);
		marker.setMarker(true);
		// Spared are a villager behind the player, one at z 4.5, one at x -2 past that stone
		// block, and a marker armor stand.
		LivingEntity[] spared = {at(VILLAGER, 0, -2), at(VILLAGER, 0, 4.5), at(VILLAGER, -2, 2), marker};
		Wolf pet = at(EntityType.WOLF, 1, 3);
		pet.setOwnerUUID(host.player.getUUID());
		host.player.attack(target);
		// The target loses 9 and the sweep takes 7 from the villager beside it, while the owned
		// wolf stays at 8.
		assertEquals(11, target.getHealth());
		assertEquals(13, inFront.getHealth());
		for (LivingEntity other : spared) assertEquals(20, other.getHealth());
		assertEquals(8, pet.getHealth());
		assertFalse(inFront.hasEffect(SLOW));
		// Under 90% strength: no sweep.
		LivingEntity next = at(VILLAGER, 2, 1);
		// A second attack with no ticks between, so the charge is low.
		host.player.attack(target);
		assertEquals(20, next.getHealth());
	}

	@Test
	void swingLaunchesWaveHittingOnceForEightBlocks() {
		start(SCYTHE.get(), 1);
		ArmorStand near = at(STAND, 0, 5), far = at(STAND, 0, 13);
		swing();
		// Hurt frames cleared: only the wave's own rule spares a second hit.
		for (int i = 0; i < 20; i++, near.invulnerableTime = 0) host.tick(1);
		// Sweeping Edge I: the stand at z 5 loses 5 only once, and the stand at z 13 is not
		// reached.
		assertEquals(15, near.getHealth());
		assertEquals(20, far.getHealth());
		assertEquals(14, waveSteps());
	}

	@Test
	void waveDamageAndCooldownByLevelAndBlocksStopIt() {
		// Each row holds the Sweeping Edge level, the wave damage and the cooldown in ticks.
		for (int[] l : new int[][] {{1, 5, 200}, {2, 7, 140}, {3, 9, 100}}) {
			start(SCYTHE.get(), l[0]);
			ArmorStand stand = at(STAND, 0, 5);
			swing();
			host.tick(20);
			assertEquals(20 - l[1], stand.getHealth());
			// Brings the time since the first swing to l[2] - 1; for level 1 that is 20 + 179 =
			// 199 of 200, so the next swing is one tick early.
			host.tick(l[2] - 21);
			swing();
			host.tick(1);
			assertEquals(14, waveSteps()); // still cooling down
			// A wall across x -3..3 at z 3, one above the floor.
			for (int x = -3; x <= 3; x++) stone(x, 1, 3);
			// By now the cooldown has ended, so this swing launches a wave that the wall stops.
			swing();
			host.tick(20);
			assertEquals(17, waveSteps()); // 3 steps to the wall
		}
	}

	@Test
	void onlyLocalSweepingScytheSwingLaunches() {
		// Without Sweeping Edge a swing launches nothing. With it, neither a server swing, nor a
		// client off-hand swing, nor a client swing while the server holds a trident does.
		for (int sweeping = 0; sweeping <= 1; sweeping++) {
			start(SCYTHE.get(), sweeping);
			if (sweeping == 1) {
				host.player.swing(MAIN_HAND);
				local().setItemInHand(OFF_HAND, local().getMainHandItem().copy());
				local().swing(OFF_HAND);
				// The server checks the held item itself.
				host.player.setItemInHand(MAIN_HAND, new ItemStack(Items.TRIDENT));
			}
			swing();
			host.tick(5);
			assertEquals(0, waveSteps());
		}
	}

	@Test
	void frostSlowsEightyOnHitAndSweepFortyByWave() {
		start(FROST_SCYTHE.get(), 1);
		LivingEntity target = at(VILLAGER, 0, 2), swept = at(VILLAGER, 2, 2);
		ArmorStand waved = at(STAND, -1, 6);
		host.player.attack(target);
		// A direct hit and the sweep each give Slowness for 80 ticks at amplifier 0.
		assertEquals("80/0", slowness(target));
		assertEquals("80/0", slowness(swept));
		swing();
		// Stops on the first tick the effect shows, so the 40-tick duration is read before it
		// counts down.
		for (int i = 0; i < 20 && !waved.hasEffect(SLOW); i++) host.tick(1);
		assertEquals("40/0", slowness(waved));
	}

	@Test
	void handTransformPosesMainHandMirroredForLeftArm() {
		start(SCYTHE.get(), 0);
		LocalPlayer local = local();
		ItemStack scythe = local.getMainHandItem();
		// At rest (equip 1, no swing) the right-arm pose is the translation (0.56, -1.02, -0.72).
		Matrix4f right = pose(local, RIGHT, new ItemStack(FROST_SCYTHE.get()), 1, 0);
		assertTrue(new Vector3f(0.56F, -1.02F, -0.72F).equals(right.getTranslation(new Vector3f()), 1e-6F));
		// Mid-swing the blade turns and the equip bob is dropped.
		Matrix4f swinging = pose(local, RIGHT, scythe, 1, 0.5F);
		assertFalse(swinging.equals(right, 1e-4F));
		// Mid-swing the pose is the same at equip 0 and equip 1.
		assertTrue(swinging.equals(pose(local, RIGHT, scythe, 0, 0.5F), 1e-6F));
		local.setMainArm(LEFT);
		Matrix4f mirror = new Matrix4f().scale(-1, 1, 1);
		// Flipping X on both sides of the right-arm matrix must give the left-arm pose.
		assertTrue(new Matrix4f(mirror).mul(swinging).mul(mirror).equals(pose(local, LEFT, scythe, 0, 0.5F), 1e-5F));
		// After the main arm is set to left, the right arm holds the off hand, which is not posed.
		assertNull(pose(local, RIGHT, scythe, 0, 0)); // off hand
		assertNull(pose(local, LEFT, new ItemStack(Items.TRIDENT), 0, 0));
	}

	// The game asks the item's extensions for the first-person hand: the pose, or null if left to the game.
	private static Matrix4f pose(LocalPlayer player, HumanoidArm arm, ItemStack stack, float equip, float swing) {
		PoseStack ps = new PoseStack();
		boolean posed = IClientItemExtensions.of(stack).applyForgeHandTransform(ps, player, arm, stack, 0, equip, swing);
		// Whether the transform was applied must agree with the pose having changed from identity;
		// returning true without a change, or false after one, fails the test.
		assertEquals(posed, !ps.last().pose().equals(new Matrix4f()));
		return posed ? ps.last().pose() : null;
	}
}
