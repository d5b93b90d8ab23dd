package net.ralnolia.mcaugmented.entity.zombie;

import javax.annotation.Nullable;

import net.ralnolia.mcaugmented.entity.projectile.RottenMelonProjectileEntity;
import net.ralnolia.mcaugmented.init.McAugmentedModEntities;
import net.ralnolia.mcaugmented.procedures.JungleZombieDropProcedure;
import net.ralnolia.mcaugmented.procedures.JungleZombieSpawnProcedure;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/**
 * Zombie that can throw the rotten melon slice it holds. The ranged goal itself is added by
 * JungleZombieCombatHandler, which also decides when a throw is allowed.
 */
public class JungleZombieEntity extends Zombie implements RangedAttackMob {
	public JungleZombieEntity(EntityType<JungleZombieEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public void performRangedAttack(LivingEntity target, float velocity) {
		// The projectile constructor places the slice at the zombie's eye height.
		RottenMelonProjectileEntity melon = new RottenMelonProjectileEntity(this.level(), this);
		// Aimed a little below eye height with the arc raised by 0.2 per block of horizontal
		// distance, the same aim the sunken skeletons use.
		double dx = target.getX() - this.getX();
		// For a target with eyes 1.62 high, the aim point is 0.52 above its feet, measured from
		// the slice's own height.
		double dy = target.getY() + target.getEyeHeight() - 1.1 - melon.getY();
		double dz = target.getZ() - this.getZ();
		// With dx 6 and dz 8 the horizontal distance is 10, so the aim rises by 2.0. The slice is
		// thrown at speed 1.6 with inaccuracy 12.
		melon.shoot(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2F, dz, 1.6F, 12.0F);
		this.level().addFreshEntity(melon);
		// The thrown slice is the held one, so the hand empties and the combat handler stops
		// offering further throws.
		this.getMainHandItem().shrink(1);
	}

	@Nullable
	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData) {
		SpawnGroupData retval = super.finalizeSpawn(world, difficulty, reason, spawnData);
		// Runs after the zombie's own equipment roll, so a slice given here is not overwritten.
		JungleZombieSpawnProcedure.execute(this);
		return retval;
	}

	@Override
	public void die(DamageSource source) {
		super.die(source);
		// Runs after the vanilla death handling, at the position where the zombie died.
		JungleZombieDropProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
	}

	@Override
	public SoundEvent getAmbientSound() {
		// The sound is looked up by id on every call, so these ids must match the registered sound
		// ids exactly.
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("mc_augmented:jungle_zombie.idle"));
	}

	@Override
	public SoundEvent getHurtSound(DamageSource damageSource) {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("mc_augmented:jungle_zombie.hurt"));
	}

	@Override
	public SoundEvent getDeathSound() {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("mc_augmented:jungle_zombie.death"));
	}

	@Override
	protected SoundEvent getStepSound() {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("mc_augmented:jungle_zombie.step"));
	}

	public static void init(RegisterSpawnPlacementsEvent event) {
		// REPLACE overrides any placement registered earlier for this type. The heightmap ignores
		// leaves, so spawns can land on the ground under a canopy.
		event.register(McAugmentedModEntities.JUNGLE_ZOMBIE.get(), SpawnPlacementTypes.ON_GROUND,
			Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkMonsterSpawnRules,
			RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Vanilla zombie stats, including the reinforcement chance the zombie code reads.
		return Zombie.createAttributes();
	}
}
