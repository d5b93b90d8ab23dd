/*
 * A hostile water-capable mob that fights in melee up close, throws tridents from range and runs
 * two timed casts, summon and storm, whose type and start time are synced to clients. The cast
 * goals call beginCasting and finishCasting, while canSummonFullGroup and commitSummon gate and
 * record minion groups by UUID. aiStep swaps between ground and water navigation before the goals
 * run, counts the three cooldowns down afterwards and, once per second, drops minions reported as
 * departed. In water, travel and the nested move control replace the default walking physics with
 * thrust, damping and a slow sink. Tier, cooldowns and minion UUIDs survive saving, but any
 * running cast is cleared on load.
 */
package net.ralnolia.mcaugmented.entity.zombie;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.ralnolia.mcaugmented.gameplay.mobs.necromancer.NecromancerDashGoal;
import net.ralnolia.mcaugmented.gameplay.mobs.necromancer.NecromancerMinionDepartures;
import net.ralnolia.mcaugmented.gameplay.mobs.necromancer.NecromancerSounds;
import net.ralnolia.mcaugmented.gameplay.mobs.necromancer.NecromancerStormGoal;
import net.ralnolia.mcaugmented.gameplay.mobs.necromancer.NecromancerSummonGoal;
import net.ralnolia.mcaugmented.gameplay.mobs.necromancer.NecromancerSummonRules;
import net.ralnolia.mcaugmented.gameplay.mobs.necromancer.NecromancerSummonTier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/**
 * A spellcasting Drowned necromancer boss that summons drowned minions.
 */
public class DrownedNecromancerEntity extends Monster implements RangedAttackMob {
	// --- Persistent state ----------------------------------------------------
	// The summon tier and the current cast are kept in SynchedEntityData; the
	// cooldowns and the minion list are saved to NBT.
	private static final String NBT_SUMMON_TIER = "SummonTier";
	private static final String NBT_SUMMON_COOLDOWN = "SummonCooldownTicks";
	private static final String NBT_SUMMONED_MINIONS = "SummonedMinions";
	/**
	 * Server-side list of the UUIDs of this caster's summoned minions.
	 */
	private final List<UUID> summonedMinions = new ArrayList<>();
	/**
	 * Ticks left before another summon; canSummonFullGroup requires exactly 0, commitSummon resets
	 * it and aiStep lowers it by one per server tick.
	 */
	private int summonCooldownTicks = 0;
	private static final String NBT_DASH_COOLDOWN = "DashCooldownTicks";
	private static final String NBT_STORM_COOLDOWN = "StormCooldownTicks";
	private int dashCooldownTicks = 0;
	private int stormCooldownTicks = 0;
	/**
	 * Values stored in DATA_CAST_TYPE; beginCasting accepts only CAST_SUMMON and CAST_STORM, and
	 * CAST_NONE means no cast is running.
	 */
	public static final int CAST_NONE = 0;
	public static final int CAST_SUMMON = 1;
	public static final int CAST_STORM = 2;
	/**
	 * Set on the server and synced to clients, where getCastingProgress reads cast type and start
	 * time without any saved state.
	 */
	private static final EntityDataAccessor<Integer> DATA_CAST_TYPE = SynchedEntityData.defineId(
			DrownedNecromancerEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Long> DATA_CAST_START_GAME_TIME = SynchedEntityData.defineId(
			DrownedNecromancerEntity.class, EntityDataSerializers.LONG);
	private static final EntityDataAccessor<Integer> DATA_SUMMON_TIER = SynchedEntityData.defineId(
			DrownedNecromancerEntity.class, EntityDataSerializers.INT);
	/**
	 * Squared distance, so melee is used within 2.5 blocks (2.5 × 2.5 = 6.25).
	 */
	private static final double MELEE_DISTANCE_SQR = 6.25D;
	private static final float RANGED_STANDOFF_RADIUS = 6.0F;
	/**
	 * Both navigators are kept for the entity's lifetime so aiStep can swap them by reference
	 * instead of rebuilding one each tick.
	 */
	private final GroundPathNavigation groundNavigation;
	private final WaterBoundPathNavigation waterNavigation;

	public DrownedNecromancerEntity(EntityType<DrownedNecromancerEntity> entityType, Level level) {
		super(entityType, level);
		// Keeps the navigator Mob built by default before any swap, so the ground one can be
		// restored after leaving water.
		this.groundNavigation = (GroundPathNavigation) this.navigation;
		waterNavigation = new WaterBoundPathNavigation(this, level);
		this.moveControl = new NecromancerSwimControl(this);
		this.xpReward = 0;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_SUMMON_TIER, NecromancerSummonTier.TIER_1.id());
		builder.define(DATA_CAST_TYPE, CAST_NONE);
		builder.define(DATA_CAST_START_GAME_TIME, 0L);
	}

	// --- Summon tier ----------------------------------------------------------
	public NecromancerSummonTier getSummonTier() {
		return NecromancerSummonTier.fromId(entityData.get(DATA_SUMMON_TIER));
	}

	public void setSummonTier(NecromancerSummonTier tier) {
		// A null tier falls back to TIER_1, so the synced id is always set from a real tier.
		NecromancerSummonTier value = tier == null ? NecromancerSummonTier.TIER_1 : tier;
		entityData.set(DATA_SUMMON_TIER, value.id());
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		// The tier is saved by its serialized name, not its numeric id, and restored through
		// fromName.
		tag.putString(NBT_SUMMON_TIER, getSummonTier().serializedName());
		tag.putInt(NBT_SUMMON_COOLDOWN, summonCooldownTicks);
		tag.putInt(NBT_DASH_COOLDOWN, dashCooldownTicks);
		tag.putInt(NBT_STORM_COOLDOWN, stormCooldownTicks);
		ListTag ids = new ListTag();
		for (UUID uuid : summonedMinions) {
			ids.add(StringTag.valueOf(uuid.toString()));
		}
		tag.put(NBT_SUMMONED_MINIONS, ids);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		setSummonTier(NecromancerSummonTier.fromName(tag.getString(NBT_SUMMON_TIER)));
		// Negative stored values clamp to 0, since the summon check compares the cooldown with
		// exactly 0.
		summonCooldownTicks = Math.max(0, tag.getInt(NBT_SUMMON_COOLDOWN));
		dashCooldownTicks = Math.max(0, tag.getInt(NBT_DASH_COOLDOWN));
		stormCooldownTicks = Math.max(0, tag.getInt(NBT_STORM_COOLDOWN));
		// The cast start time is not saved, so a loaded entity starts with no cast of either kind
		// rather than resuming one.
		finishCasting(CAST_SUMMON);
		finishCasting(CAST_STORM);
		summonedMinions.clear();
		ListTag ids = tag.getList(NBT_SUMMONED_MINIONS, Tag.TAG_STRING);
		for (int i = 0; i < ids.size(); i++) {
			try {
				UUID uuid = UUID.fromString(ids.getString(i));
				// Duplicate UUIDs in the saved list are kept once, matching commitSummon, which
				// also skips ids already tracked.
				if (!summonedMinions.contains(uuid)) summonedMinions.add(uuid);
			} catch (IllegalArgumentException ignored) {
				// A malformed token cannot identify an entity; skip only that token.
			}
		}
	}

	/** True when a group of four more minions fits under the limit of eight. */
	public boolean canSummonFullGroup() {
		// A running summon cast still passes, so the summon goal can recheck during its own
		// charge; a storm blocks it. With a group of 4 and a cap of 8, four tracked minions pass
		// (8 ≤ 8) and five fail (9 > 8).
		return !this.level().isClientSide && (!isCasting() || isChargingSummon())
				&& summonCooldownTicks == 0
				&& summonedMinions.size() + NecromancerSummonRules.MINIONS_PER_SUMMON <= NecromancerSummonRules.MAX_ACTIVE_MINIONS;
	}

	// --- Casting API ----------------------------------------------------------
	public int getCastingType() {
		return entityData.get(DATA_CAST_TYPE);
	}

	public boolean isCasting() {
		return getCastingType() != CAST_NONE;
	}

	public boolean isChargingSummon() {
		return getCastingType() == CAST_SUMMON;
	}

	public boolean beginCasting(int castType) {
		// Casts never overlap: a second beginCasting while one runs returns false and changes
		// nothing.
		if (this.level().isClientSide || isCasting() || (castType != CAST_SUMMON && castType != CAST_STORM)) {
			return false;
		}
		// The start game time is what getCastingProgress measures elapsed ticks from.
		entityData.set(DATA_CAST_START_GAME_TIME, this.level().getGameTime());
		entityData.set(DATA_CAST_TYPE, castType);
		holdCastingPosition();
		return true;
	}

	public void finishCasting(int castType) {
		// Clears only when the named cast is the current one, so ending a storm cannot cancel a
		// running summon.
		if (!this.level().isClientSide && getCastingType() == castType) {
			entityData.set(DATA_CAST_TYPE, CAST_NONE);
		}
	}

	public float getCastingProgress(float partialTick) {
		int castType = getCastingType();
		if (castType == CAST_NONE) {
			return 0.0F;
		}
		// Worked example: with a 40-tick charge, 10 elapsed ticks and partialTick 0.5, progress is
		// 10.5 / 40 = 0.2625; results outside 0..1 are clamped.
		int duration = castType == CAST_SUMMON ? NecromancerSummonRules.SUMMON_CHARGE_TICKS : NecromancerStormGoal.STORM_CHARGE_TICKS;
		long elapsedTicks = this.level().getGameTime() - entityData.get(DATA_CAST_START_GAME_TIME);
		return Mth.clamp((elapsedTicks + partialTick) / duration, 0.0F, 1.0F);
	}

	/**
	 * Stops navigation and horizontal movement so the boss stands still while casting.
	 */
	public void holdCastingPosition() {
		this.getNavigation().stop();
		this.setSpeed(0.0F);
		this.setZza(0.0F);
		this.setXxa(0.0F);
		Vec3 motion = this.getDeltaMovement();
		// Vertical motion is kept so gravity and water still act while horizontal drift is
		// cancelled.
		this.setDeltaMovement(0.0D, motion.y, 0.0D);
	}

	public boolean canDash() {
		return !isCasting() && dashCooldownTicks <= 0;
	}

	public void startDashCooldown() {
		// 180 ticks is 9 seconds at 20 ticks per second; aiStep counts it down.
		dashCooldownTicks = 180;
	}

	public boolean canStartStorm() {
		return !isCasting() && stormCooldownTicks <= 0;
	}

	public void startStormCooldown() {
		// 240 ticks is 12 seconds at 20 ticks per second.
		stormCooldownTicks = 240;
	}

	@Override
	public boolean doHurtTarget(Entity target) {
		// No melee damage is dealt while a cast is running.
		if (isCasting()) {
			return false;
		}
		boolean hit = super.doHurtTarget(target);
		// Play the attack sound on a successful hit.
		if (hit && !this.level().isClientSide) {
			this.playSound(NecromancerSounds.ATTACK, 1.0F, 1.0F);
		}
		return hit;
	}

	// --- Minion registry ------------------------------------------------------
	/** Returns the number of summons this caster currently believes are alive. */
	public int getActiveSummonCount() {
		return summonedMinions.size();
	}

	/** Returns a snapshot of the tracked minion UUIDs. */
	public List<UUID> getSummonedMinionUUIDs() {
		// The copy is unmodifiable, so callers cannot alter the tracked list through it.
		return List.copyOf(summonedMinions);
	}

	/**
	 * Records a full group of four newly summoned minions on the server and
	 * starts the summon cooldown.
	 */
	public void commitSummon(List<? extends Mob> summoned) {
		// A group of any other size is ignored entirely: nothing is tracked and no cooldown
		// starts.
		if (this.level().isClientSide || summoned.size() != NecromancerSummonRules.MINIONS_PER_SUMMON) return;
		for (Mob mob : summoned) if (!summonedMinions.contains(mob.getUUID())) summonedMinions.add(mob.getUUID());
		summonCooldownTicks = NecromancerSummonRules.SUMMON_INTERVAL_TICKS;
	}

	/**
	 * Stops tracking one minion.
	 */
	public void unregisterSummonedMinion(UUID minionUuid) {
		if (!this.level().isClientSide) summonedMinions.remove(minionUuid);
	}

	@Override
	protected void registerGoals() {
		// Lower numbers take precedence, so the summon, storm and dash goals outrank both attacks
		// and the idle goals.
		this.goalSelector.addGoal(0, new NecromancerSummonGoal(this));
		this.goalSelector.addGoal(1, new NecromancerStormGoal(this));
		this.goalSelector.addGoal(2, new NecromancerDashGoal(this));
		// Melee only at close range; otherwise the ranged goal keeps its distance.
		this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.1D, false) {
			@Override
			public boolean canUse() {
				LivingEntity target = DrownedNecromancerEntity.this.getTarget();
				return target != null
						&& DrownedNecromancerEntity.this.distanceToSqr(target) <= MELEE_DISTANCE_SQR
						&& super.canUse();
			}

			@Override
			public boolean canContinueToUse() {
				LivingEntity target = DrownedNecromancerEntity.this.getTarget();
				return target != null
						&& DrownedNecromancerEntity.this.distanceToSqr(target) <= MELEE_DISTANCE_SQR
						&& super.canContinueToUse();
			}
		});
		// Moves at 1.15 speed, throws at most once per 40 ticks and attacks within 6 blocks.
		this.goalSelector.addGoal(4, new RangedAttackGoal(this, 1.15D, 40, RANGED_STANDOFF_RADIUS));
		// While idle: swim around in water, stroll around on land.
		this.goalSelector.addGoal(5, new RandomSwimmingGoal(this, 1.0D, 40) {
			@Override
			public boolean canUse() {
				return DrownedNecromancerEntity.this.isInWater() && DrownedNecromancerEntity.this.getTarget() == null && super.canUse();
			}

			@Override
			public boolean canContinueToUse() {
				return DrownedNecromancerEntity.this.isInWater() && DrownedNecromancerEntity.this.getTarget() == null && super.canContinueToUse();
			}
		});
		this.goalSelector.addGoal(5, new RandomStrollGoal(this, 1.0D) {
			@Override
			public boolean canUse() {
				return !DrownedNecromancerEntity.this.isInWater() && DrownedNecromancerEntity.this.getTarget() == null && super.canUse();
			}

			@Override
			public boolean canContinueToUse() {
				return !DrownedNecromancerEntity.this.isInWater() && DrownedNecromancerEntity.this.getTarget() == null && super.canContinueToUse();
			}
		});
		this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
		// Players are targeted ahead of iron golems.
		this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
	}

	@Override
	public boolean canAttackType(EntityType<?> entityType) {
		return entityType != EntityType.VILLAGER && super.canAttackType(entityType);
	}

	@Override
	public boolean isPushedByFluid() {
		// Water currents do not push it while it is in water.
		return !this.isInWater();
	}

	@Override
	public boolean checkSpawnObstruction(LevelReader level) {
		// Only collision with blocks and entities is checked, so a spawn position is not rejected
		// for containing liquid.
		return level.isUnobstructed(this);
	}

	@Override
	public void aiStep() {
		if (!this.level().isClientSide) {
			// Use water navigation while in water and ground navigation otherwise.
			if (this.isInWater()) {
				if (this.navigation != waterNavigation) {
					this.navigation = waterNavigation;
				}
			} else if (this.navigation != groundNavigation) {
				this.navigation = groundNavigation;
			}
		}

		super.aiStep();
		if (!this.level().isClientSide) {
			// Cooldowns drop once per server tick after the goals have run and stop at 0.
			if (summonCooldownTicks > 0) summonCooldownTicks--;
			if (dashCooldownTicks > 0) dashCooldownTicks--;
			if (stormCooldownTicks > 0) stormCooldownTicks--;
			// Once per second, stop tracking minions reported as departed.
			if (tickCount % 20 == 0 && this.level() instanceof ServerLevel serverLevel) {
				for (UUID dead : NecromancerMinionDepartures.drain(serverLevel, this.getUUID())) {
					unregisterSummonedMinion(dead);
				}
			}
		}
	}

	@Override
	public void travel(Vec3 travelVector) {
		// Only the instance controlling movement applies the water physics; elsewhere and on land
		// the default travel runs.
		if (this.isControlledByLocalInstance() && this.isInWater()) {
			this.moveRelative(0.035F, travelVector);
			this.move(MoverType.SELF, this.getDeltaMovement());
			// Velocity is damped by 0.9 each tick, so without input it falls to about 0.35 of its
			// value after 10 ticks.
			this.setDeltaMovement(this.getDeltaMovement().scale(0.9D));
			// Sink slowly while submerged and without a target.
			if (this.getTarget() == null) {
				// Adds 0.005 blocks per tick of downward velocity, so an idle entity settles lower
				// in the water.
				this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.005D, 0.0D));
			}
		} else {
			super.travel(travelVector);
		}
	}

	/**
	 * On land defers to the default controller; in water it turns each MOVE_TO request into yaw,
	 * forward speed and a vertical push.
	 */
	private static class NecromancerSwimControl extends MoveControl {
		private final DrownedNecromancerEntity boss;

		NecromancerSwimControl(DrownedNecromancerEntity boss) {
			super(boss);
			this.boss = boss;
		}

		@Override
		public void tick() {
			if (!boss.isInWater()) {
				super.tick();
				return;
			}
			if (this.operation == MoveControl.Operation.MOVE_TO) {
				// The request is consumed here, so a tick with no new MOVE_TO falls into the else
				// branch and stops the entity.
				this.operation = MoveControl.Operation.WAIT;
				double dx = this.wantedX - boss.getX();
				double dy = this.wantedY - boss.getY();
				double dz = this.wantedZ - boss.getZ();
				double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
				// Within 0.1 blocks of the wanted point it stops instead of turning toward a
				// near-zero vector.
				if (length < 0.1D) {
					boss.setZza(0.0F);
					boss.setSpeed(0.0F);
					return;
				}
				// Converts the atan2 angle from radians to degrees and shifts by 90 to match the
				// entity's yaw convention.
				float targetYaw = (float) (Mth.atan2(dz, dx) * 57.29577951308232D) - 90.0F;
				// Turns at most 30 degrees per tick toward the target heading.
				boss.setYRot(this.rotlerp(boss.getYRot(), targetYaw, 30.0F));
				boss.yBodyRot = boss.getYRot();
				float desiredSpeed = (float) (this.speedModifier * boss.getAttributeValue(Attributes.MOVEMENT_SPEED));
				// Speed eases one eighth of the way per tick; from 0 toward a desired 0.3 the
				// first tick gives 0.0375.
				boss.setSpeed(Mth.lerp(0.125F, boss.getSpeed(), desiredSpeed));
				boss.setZza(boss.getSpeed());
				// Vertical thrust scales with the climb share of the direction; a point straight
				// above at speed 0.3 adds 0.03 per tick.
				boss.setDeltaMovement(boss.getDeltaMovement().add(0.0D,
						boss.getSpeed() * (dy / length) * 0.1D, 0.0D));
			} else {
				boss.setZza(0.0F);
				boss.setSpeed(0.0F);
			}
		}
	}

	@Override
	public void performRangedAttack(LivingEntity target, float distanceFactor) {
		// Nothing is thrown while casting or at a missing or dead target.
		if (this.level().isClientSide || isCasting() || target == null || !target.isAlive()) {
			return;
		}
		ThrownTrident trident = new ThrownTrident(this.level(), this, new ItemStack(Items.TRIDENT));
		// Thrown tridents cannot be picked up.
		trident.pickup = AbstractArrow.Pickup.DISALLOWED;
		double dx = target.getX() - this.getX();
		double dz = target.getZ() - this.getZ();
		// Aims at one third of the target's height.
		double dy = target.getY(1.0D / 3.0D) - trident.getY();
		double horizontal = Math.sqrt(dx * dx + dz * dz);
		// Adding 0.2 × horizontal distance arcs the throw. Spread is 14 − 4 × difficulty id: 14 on
		// peaceful, 10 easy, 6 normal, 2 hard.
		trident.shoot(dx, dy + horizontal * 0.2D, dz, 1.6F,
				(float) (14 - this.level().getDifficulty().getId() * 4));
		this.level().addFreshEntity(trident);
		this.playSound(NecromancerSounds.ATTACK, 1.0F, 1.0F);
		this.swing(InteractionHand.MAIN_HAND);
	}

	@Override
	protected SoundEvent getAmbientSound() {
		return NecromancerSounds.AMBIENT;
	}

	@Override
	public SoundEvent getHurtSound(DamageSource damageSource) {
		return NecromancerSounds.HURT;
	}

	@Override
	public SoundEvent getDeathSound() {
		return NecromancerSounds.DEATH;
	}

	public static void init(RegisterSpawnPlacementsEvent event) {
		// No natural spawn placement.
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from the base mob attributes and sets 80 health, 2 armor, 3 attack damage, 0.3
		// speed and a 16-block follow range.
		return Mob.createMobAttributes()
				.add(Attributes.MOVEMENT_SPEED, 0.3D)
				.add(Attributes.MAX_HEALTH, 80.0D)
				.add(Attributes.ARMOR, 2.0D)
				.add(Attributes.ATTACK_DAMAGE, 3.0D)
				.add(Attributes.FOLLOW_RANGE, 16.0D)
				.add(Attributes.STEP_HEIGHT, 0.6D);
	}

}
