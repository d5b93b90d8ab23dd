/*
 * Exercises the royal guard on a running level: what its spawn egg equips, how its shield takes
 * hits and breaks, the timing of its mace wind-up and swing, and what the client model shows from
 * synched state. spawn() lays a stone floor and uses the egg on it, and each test reads the guard
 * back as the newest entity. The server level's health values, played sounds and sent particles
 * are read directly to see what each hit did.
 */
package net.ralnolia.mcaugmented.entity.illager;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInHost;
import net.ralnolia.mcaugmented.client.model.ModelRoyalGuard;
import net.ralnolia.mcaugmented.client.renderer.RoyalGuardRenderer;
import net.ralnolia.mcaugmented.init.McAugmentedModEntities;
import net.ralnolia.mcaugmented.init.McAugmentedModItems;
import net.ralnolia.mcaugmented.particle.ModParticles;
import org.junit.jupiter.api.Test;

/**
 * Job 19: the royal guard, spawned from its egg, with its shield and spiked mace.
 */
class RoyalGuardTest {
	/**
	 * Floor from x -3 to 12 and z -3 to 3 at y 63, covering the second guard at x 4 and the player
	 * at x 6.5; it is laid again on every call.
	 */
	private static RoyalGuardEntity spawn(StandInHost host, int x) {
		for (int dx = -3; dx <= 12; dx++)
			for (int dz = -3; dz <= 3; dz++)
				host.level.setBlock(new BlockPos(dx, 63, dz), Blocks.STONE.defaultBlockState(), 3);
		host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(McAugmentedModItems.ROYAL_GUARD_SPAWN_EGG.get()));
		BlockPos floor = new BlockPos(x, 63, 0);
		host.player.getItemInHand(InteractionHand.MAIN_HAND).useOn(new UseOnContext(host.player, InteractionHand.MAIN_HAND,
				new BlockHitResult(Vec3.atCenterOf(floor), Direction.UP, floor, false)));
		// The guard is taken as the last entity in the level, so nothing may be added between the
		// egg use and this read.
		return (RoyalGuardEntity) host.level.entities.get(host.level.entities.size() - 1);
	}

	@Test
	void spawnEggGivesAMaceAndAShield() {
		StandInHost host = StandInHost.start(Dist.CLIENT);
		RoyalGuardEntity guard = spawn(host, 0);
		assertTrue(guard.getMainHandItem().is(McAugmentedModItems.SPIKED_MACE.get()));
		assertTrue(guard.hasShield());
		assertEquals(16, guard.getArmorValue());
	}

	@Test
	void shieldAbsorbsHitsFromEntitiesUntilAStrongHitBreaksIt() {
		StandInHost host = StandInHost.start(Dist.CLIENT);
		RoyalGuardEntity guard = spawn(host, 0);
		// The player stands at (0.5, 84, 20.5), far from both mobs.
		host.player.moveTo(new Vec3(0.5, 84, 20.5));
		Zombie zombie = EntityType.ZOMBIE.spawn(host.level, new BlockPos(2, 64, 0), MobSpawnType.COMMAND);
		DamageSource melee = host.level.damageSources().mobAttack(zombie);
		host.tick(1);
		// 5 melee is 2.2 after armor, under the 2.64 a 6-damage hit leaves: blocked, and the guard turns on the zombie.
		assertTrue(guard.hurt(melee, 5));
		// Health stays at 32, so the blocked hit did no harm.
		assertEquals(32, guard.getHealth());
		// The newest played sound is the shield block.
		assertEquals(SoundEvents.SHIELD_BLOCK, host.level.playedSounds.get(host.level.playedSounds.size() - 1).sound());
		// One tick later the guard has the zombie as its target, and blocking sent no particles.
		host.tick(1);
		assertSame(zombie, guard.getTarget());
		assertTrue(guard.hasShield());
		assertTrue(host.level.sentParticles.isEmpty());
		// Magic from the player skips armor: 3 breaks the shield, still without harm.
		assertTrue(guard.hurt(new DamageSource(DamageTypes.MAGIC, host.player, host.player), 3));
		assertEquals(32, guard.getHealth());
		assertFalse(guard.hasShield());
		// Breaking sends twelve fragment particles, and the newest sound is the shield break.
		assertEquals(12, host.level.sentParticles.stream().filter(p -> p.particle() == ModParticles.ROYAL_SHIELD_FRAGMENT).count());
		assertEquals(SoundEvents.SHIELD_BREAK, host.level.playedSounds.get(host.level.playedSounds.size() - 1).sound());
		// With the shield gone, the same 5 melee now lowers health.
		guard.hurt(melee, 5);
		assertTrue(guard.getHealth() < 32);
		// The broken shield stays broken through save and load.
		RoyalGuardEntity loaded = new RoyalGuardEntity(McAugmentedModEntities.ROYAL_GUARD.get(), host.level);
		// saveWithoutId writes the guard's data into a new tag, and load reads it into a fresh
		// guard.
		loaded.load(guard.saveWithoutId(new CompoundTag()));
		assertFalse(loaded.hasShield());

		// A hit with no entity hurts through the shield; 5.9 melee is blocked, 6 breaks it.
		RoyalGuardEntity other = spawn(host, 4);
		// A second guard four blocks along x, after spawn() has laid the floor again. Generic
		// damage has no entity behind it, so the shield does not stop it.
		other.hurt(host.level.damageSources().generic(), 4);
		assertTrue(other.getHealth() < 32);
		// 5.9 leaves the shield whole and 6 from the same source breaks it, so the breaking point
		// lies between them.
		other.hurt(melee, 5.9F);
		assertTrue(other.hasShield());
		other.hurt(melee, 6);
		assertFalse(other.hasShield());
	}

	@Test
	void guardWindsUpThenSwingsItsMace() {
		StandInHost host = StandInHost.start(Dist.CLIENT);
		RoyalGuardEntity guard = spawn(host, 0);
		host.player.moveTo(new Vec3(6.5, 64, 0.5));
		guard.setTarget(host.player);
		// It walks in while winding up for 30 ticks; the swing hits on its third tick.
		host.tick(30);
		// After 30 ticks the guard has moved from x 0 toward the player at 6.5 and is swinging,
		// with no damage dealt yet.
		assertTrue(guard.getX() > 2, "walked toward the player");
		assertTrue(guard.isMaceSwinging());
		assertEquals(20, host.player.getHealth());
		host.tick(3);
		// Three ticks later the swing has landed, taking the player from 20 to 7 health.
		assertEquals(7, host.player.getHealth(), 0.001);
		host.tick(3);
		assertFalse(guard.isMaceSwinging());
		// Three more ticks end the swing, and the charge count restarts at 1.
		assertEquals(1, guard.getMaceChargeTicks());

		// A target that steps out of reach during the swing is missed.
		host.player.setHealth(20);
		// 29 ticks into the next charge it is swinging again. Moving the player 4 blocks further
		// along x before the hit lands makes it miss.
		host.tick(29);
		assertTrue(guard.isMaceSwinging());
		host.player.moveTo(new Vec3(guard.getX() + 4, 64, guard.getZ()));
		host.tick(3);
		assertEquals(20, host.player.getHealth());

		// Without its mace it drops the target and stays passive.
		guard.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
		// With the mace hand cleared, the guard drops its target and resets its charge to 0 within
		// two ticks.
		host.tick(2);
		assertNull(guard.getTarget());
		assertEquals(0, guard.getMaceChargeTicks());

		// In reach but behind a wall: charged, it waits until it sees its target.
		RoyalGuardEntity walled = spawn(host, 0);
		host.player.moveTo(new Vec3(2.5, 64, 0.5));
		// A stone at (1, 65, 0) stands between the guard at x 0 and the player at 2.5, at y 65.
		host.level.setBlock(new BlockPos(1, 65, 0), Blocks.STONE.defaultBlockState(), 3);
		walled.setTarget(host.player);
		// After 35 ticks the mace is ready but has not swung. One tick after the stone becomes
		// air, it swings.
		host.tick(35);
		assertFalse(walled.isMaceSwinging());
		assertTrue(walled.isMaceReady());
		host.level.setBlock(new BlockPos(1, 65, 0), Blocks.AIR.defaultBlockState(), 3);
		host.tick(1);
		assertTrue(walled.isMaceSwinging());
	}

	@Test
	void clientModelShowsTheSynchedShieldAndMacePose() {
		StandInHost host = StandInHost.start(Dist.CLIENT);
		RoyalGuardEntity guard = spawn(host, 0);
		host.player.moveTo(new Vec3(6.5, 64, 0.5));
		guard.setTarget(host.player);
		// 15 ticks into the wind-up, the client model shows the right arm at -π/2 and the shield
		// visible.
		host.tick(15);
		ModelRoyalGuard<?> model = renderOnClient(host, guard);
		assertEquals(-Math.PI / 2, model.right_arm.xRot, 1e-4);
		assertTrue(model.shield.visible);
		// A 12-damage player attack breaks the shield. 15 ticks later the model shows the arm at 0
		// and the shield hidden.
		guard.hurt(host.level.damageSources().playerAttack(host.player), 12);
		host.tick(15);
		model = renderOnClient(host, guard);
		assertEquals(0, model.right_arm.xRot);
		assertFalse(model.shield.visible);
	}

	private static ModelRoyalGuard<?> renderOnClient(StandInHost host, RoyalGuardEntity guard) {
		// Renders a client copy so the renderer poses its model, then returns that model so the
		// pose it was drawn with can be read.
		RoyalGuardEntity copy = host.showOnClient(guard);
		StandInHost.entityRenderers.render(copy, 0, 0, 0, 0, 0, new PoseStack(), null, 0);
		return ((RoyalGuardRenderer) StandInHost.entityRenderers.getRenderer(copy)).getModel();
	}
}
