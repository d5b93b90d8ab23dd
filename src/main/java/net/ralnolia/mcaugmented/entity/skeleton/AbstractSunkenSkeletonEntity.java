/*
 * Defines the shared behaviour of the sunken skeleton mobs, which fight with a Bubble Bow and move
 * differently in water and on land. The choice hinges on wantsToSwim, true while searchingForLand
 * is set or the target is in water. updateSwimming uses it to pick between the water and ground
 * navigators. The custom MoveControl and travel use the same test to choose between swimming
 * physics and sinking ground movement. Attack goals only pick players or iron golems at night or
 * when they are in water. Static helpers hold the shared spawn checks and attribute values used by
 * each subclass.
 */
package net.ralnolia.mcaugmented.entity.skeleton;

import net.ralnolia.mcaugmented.api.BubbleBowArrowAccess;
import net.ralnolia.mcaugmented.gameplay.mobs.goal.sunken.SunkenGoToBeachGoal;
import net.ralnolia.mcaugmented.gameplay.mobs.goal.sunken.SunkenGoToWaterGoal;
import net.ralnolia.mcaugmented.gameplay.mobs.goal.sunken.SunkenSwimUpGoal;
import net.ralnolia.mcaugmented.init.McAugmentedModItems;
import net.ralnolia.mcaugmented.item.BubbleBowItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class AbstractSunkenSkeletonEntity extends AbstractSkeleton {
	protected final WaterBoundPathNavigation waterNavigation;
	/**
	 * Field initializers run after super(...) returns, so this captures the navigator the
	 * superclass constructor created; the cast throws if that navigator is not a
	 * GroundPathNavigation.
	 */
	protected final GroundPathNavigation groundNavigation = (GroundPathNavigation) this.navigation;
	/**
	 * Set from outside through setSearchingForLand; while true the mob swims and gets a small
	 * upward push in water.
	 */
	protected boolean searchingForLand;
	/**
	 * Stays null until registerGoals assigns it, which is why updateBowAttackInterval checks it
	 * first.
	 */
	private RangedBowAttackGoal<AbstractSunkenSkeletonEntity> bowGoal;

	protected AbstractSunkenSkeletonEntity(EntityType<? extends AbstractSunkenSkeletonEntity> type, Level level) {
		super(type, level);
		this.waterNavigation = new WaterBoundPathNavigation(this, level);
		this.xpReward = 5;
		this.setNoAi(false);
		this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(McAugmentedModItems.BUBBLE_BOW.get()));
		// A zero water malus lets the pathfinder route through water as cheaply as dry ground.
		this.setPathfindingMalus(PathType.WATER, 0.0F);
		// Swims freely while chasing in water; otherwise behaves like ground movement with extra sinking
		this.moveControl = new MoveControl(this) {
			@Override
			public void tick() {
				LivingEntity target = AbstractSunkenSkeletonEntity.this.getTarget();

				if (AbstractSunkenSkeletonEntity.this.wantsToSwim() && AbstractSunkenSkeletonEntity.this.isInWater()) {
					// Strafe input is used for one tick only: operation is reset to WAIT below, so
					// the bow goal must request strafing again each tick.
					if (this.operation == MoveControl.Operation.STRAFE) {
						float movementSpeed = (float) (this.speedModifier * AbstractSunkenSkeletonEntity.this.getAttribute(Attributes.MOVEMENT_SPEED).getValue());
						AbstractSunkenSkeletonEntity.this.setSpeed(movementSpeed);
						AbstractSunkenSkeletonEntity.this.setZza(this.strafeForwards);
						AbstractSunkenSkeletonEntity.this.setXxa(this.strafeRight);

						if (target != null) {
							double dy = target.getEyeY() - AbstractSunkenSkeletonEntity.this.getEyeY();
							// Vertical input follows the eye-height gap at a tenth of its size,
							// clamped to ±0.5; a target 3 blocks higher gives 0.3, and one 8
							// blocks higher is capped at 0.5.
							AbstractSunkenSkeletonEntity.this.setYya(Mth.clamp((float) dy * 0.1F, -0.5F, 0.5F));
						}

						this.operation = MoveControl.Operation.WAIT;
						return;
					}

					// && binds tighter than ||, so the upward nudge of 0.002 per tick applies when
					// the target is above, or whenever the mob is searching for land.
					if (target != null && target.getY() > AbstractSunkenSkeletonEntity.this.getY() || AbstractSunkenSkeletonEntity.this.searchingForLand) {
						AbstractSunkenSkeletonEntity.this.setDeltaMovement(AbstractSunkenSkeletonEntity.this.getDeltaMovement().add(0.0, 0.002, 0.0));
					}

					// getNavigation returns whichever navigator updateSwimming last installed, so
					// this stops the mob once that path is finished.
					if (this.operation != MoveControl.Operation.MOVE_TO || AbstractSunkenSkeletonEntity.this.getNavigation().isDone()) {
						AbstractSunkenSkeletonEntity.this.setSpeed(0.0F);
						return;
					}

					double dx = this.wantedX - AbstractSunkenSkeletonEntity.this.getX();
					double dy = this.wantedY - AbstractSunkenSkeletonEntity.this.getY();
					double dz = this.wantedZ - AbstractSunkenSkeletonEntity.this.getZ();
					double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

					if (distance < 0.0001) {
						AbstractSunkenSkeletonEntity.this.setSpeed(0.0F);
						return;
					}

					// Only the vertical offset is normalized; the horizontal pushes below use the
					// raw offsets, so they grow with the distance to the wanted point.
					dy /= distance;
					// atan2 gives an angle measured from +X, and subtracting 90 degrees turns it
					// into the game's yaw, where 0 faces +Z; the body yaw is turned at most 90
					// degrees per tick toward it.
					float targetYaw = (float) (Mth.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
					AbstractSunkenSkeletonEntity.this.setYRot(this.rotlerp(AbstractSunkenSkeletonEntity.this.getYRot(), targetYaw, 90.0F));
					AbstractSunkenSkeletonEntity.this.yBodyRot = AbstractSunkenSkeletonEntity.this.getYRot();

					float desiredSpeed = (float) (this.speedModifier * AbstractSunkenSkeletonEntity.this.getAttribute(Attributes.MOVEMENT_SPEED).getValue());
					// Speed moves an eighth of the way toward the wanted value each tick; from 0
					// toward 0.25 the first tick gives 0.03125.
					float smoothSpeed = Mth.lerp(0.125F, AbstractSunkenSkeletonEntity.this.getSpeed(), desiredSpeed);
					AbstractSunkenSkeletonEntity.this.setSpeed(smoothSpeed);
					AbstractSunkenSkeletonEntity.this.setDeltaMovement(AbstractSunkenSkeletonEntity.this.getDeltaMovement().add(
						smoothSpeed * dx * 0.005,
						smoothSpeed * dy * 0.1,
						smoothSpeed * dz * 0.005));
				} else {
					// Outside swim mode the mob sinks faster than gravity alone, gaining 0.008
					// more downward speed each tick it is off the ground.
					if (!AbstractSunkenSkeletonEntity.this.onGround()) {
						AbstractSunkenSkeletonEntity.this.setDeltaMovement(AbstractSunkenSkeletonEntity.this.getDeltaMovement().add(0.0, -0.008, 0.0));
					}

					super.tick();
				}
			}
		};
	}

	private boolean canSunkenAttackTarget(LivingEntity target) {
		// Daylight alone does not stop an attack on a target that is in water. HurtByTargetGoal
		// does not use this filter, so the mob still strikes back by day.
		return target != null && (!this.level().isDay() || target.isInWater());
	}

	protected void updateBowAttackInterval() {
		// A lower minimum interval means faster shots: 20 ticks on Hard, 40 on every other
		// difficulty.
		int interval = this.level().getDifficulty() == Difficulty.HARD ? 20 : 40;
		if (this.bowGoal != null) {
			this.bowGoal.setMinAttackInterval(interval);
		}
	}

	@Override
	public void reassessWeaponGoal() {
		super.reassessWeaponGoal();
		this.updateBowAttackInterval();
	}

	private boolean wantsToSwim() {
		if (this.searchingForLand) {
			return true;
		}

		LivingEntity target = this.getTarget();
		return target != null && target.isInWater();
	}

	public void setSearchingForLand(boolean searchingForLand) {
		this.searchingForLand = searchingForLand;
	}

	public void useGroundNavigation() {
		this.navigation = this.groundNavigation;
	}

	// Switches between water and ground navigation depending on whether the skeleton should swim
	public void updateSwimming() {
		if (this.level().isClientSide) {
			return;
		}

		boolean shouldSwim = this.isEffectiveAi() && this.isInWater() && this.wantsToSwim();

		if (shouldSwim) {
			if (this.navigation != this.waterNavigation) {
				this.navigation = this.waterNavigation;
			}

			if (!this.isSwimming()) {
				this.setSwimming(true);
			}
		} else {
			if (this.navigation != this.groundNavigation) {
				this.navigation = this.groundNavigation;
			}

			if (this.isSwimming()) {
				this.setSwimming(false);
			}
		}
	}

	@Override
	public void travel(Vec3 travelVector) {
		// Swim physics: input is applied at 0.01 strength, and velocity is multiplied by 0.9 after
		// each move, so the mob slows to a stop once input ends.
		if (this.isControlledByLocalInstance() && this.isInWater() && this.wantsToSwim()) {
			this.moveRelative(0.01F, travelVector);
			this.move(MoverType.SELF, this.getDeltaMovement());
			this.setDeltaMovement(this.getDeltaMovement().scale(0.9));
		} else {
			super.travel(travelVector);
		}
	}

	@Override
	protected void registerGoals() {
		// Lower numbers win when goals compete, so fleeing wolves and heading into water come
		// before shooting.
		this.goalSelector.addGoal(0, new AvoidEntityGoal<>(this, Wolf.class, 6.0F, 1.0, 1.2));
		this.goalSelector.addGoal(1, new SunkenGoToWaterGoal(this, 1.0));

		// Overriding isHoldingBow makes the ranged goal accept the Bubble Bow. The 20-tick
		// interval given here is overwritten by updateBowAttackInterval once bowGoal exists; 15 is
		// the attack range.
		this.bowGoal = new RangedBowAttackGoal<>(this, 1.0, 20, 15.0F) {
			@Override
			protected boolean isHoldingBow() {
				return AbstractSunkenSkeletonEntity.this.getMainHandItem().is(McAugmentedModItems.BUBBLE_BOW.get());
			}
		};
		this.goalSelector.addGoal(2, this.bowGoal);
		this.goalSelector.addGoal(5, new SunkenGoToBeachGoal(this, 1.0));
		// The sea level is read once, when the goals are registered.
		this.goalSelector.addGoal(6, new SunkenSwimUpGoal(this, 1.0, this.level().getSeaLevel()));
		this.goalSelector.addGoal(8, new RandomStrollGoal(this, 1.0));
		this.goalSelector.addGoal(10, new RandomLookAroundGoal(this));

		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		// 10 is the random interval between target searches, and true means the target must be
		// visible.
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::canSunkenAttackTarget));
		this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, 10, true, false, this::canSunkenAttackTarget));
	}

	@Override
	public void performRangedAttack(LivingEntity target, float velocity) {
		ItemStack weapon = this.getMainHandItem();

		// Any other weapon falls back to the vanilla skeleton shot.
		if (!weapon.is(McAugmentedModItems.BUBBLE_BOW.get())) {
			super.performRangedAttack(target, velocity);
			return;
		}

		Arrow entityArrow = new Arrow(this.level(), this, new ItemStack(Items.ARROW), weapon);
		((BubbleBowArrowAccess) entityArrow).mcAugmented$setBubbleBowArrow(true);
		BubbleBowItem.applyDamagePenalty(entityArrow);

		double targetY = target.getY() + target.getEyeHeight() - 1.1;
		double dx = target.getX() - this.getX();
		double dz = target.getZ() - this.getZ();
		// The aim point is 1.1 below the target's eye height, raised by 0.2 per block of
		// horizontal distance to arc the shot; at 10 blocks the aim is lifted by 2. The arrow
		// flies at speed 1.6 with a spread of 12.
		entityArrow.shoot(dx, targetY - entityArrow.getY() + Math.sqrt(dx * dx + dz * dz) * 0.2F, dz, 1.6F, 12.0F);
		this.playSound(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("mc_augmented", "bubble_bow.shot")), 1.0F, 1.0F);
		this.level().addFreshEntity(entityArrow);
	}

	@Override
	protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
		super.populateDefaultEquipmentSlots(random, difficulty);
		// Runs after the superclass has filled the slots, so the main hand always ends up holding
		// a Bubble Bow.
		this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(McAugmentedModItems.BUBBLE_BOW.get()));
	}

	/**
	 * Order matters. Peaceful and non-water positions fail first. Trial spawners then succeed, so
	 * they skip the block-below, darkness, chance and depth tests.
	 */
	protected static boolean checkCommonSunkenSpawnRules(ServerLevelAccessor level,
		MobSpawnType spawnType,
		BlockPos pos, RandomSource random) {
		if (level.getDifficulty() == Difficulty.PEACEFUL) {
			return false;
		}

		if (!level.getFluidState(pos).is(FluidTags.WATER)) {
			return false;
		}
		if (spawnType == MobSpawnType.TRIAL_SPAWNER) {
			return true;
		}

		if (!level.getFluidState(pos.below()).is(FluidTags.WATER)) {
			return false;
		}

		if (!Monster.isDarkEnoughToSpawn(level, pos, random)) {
			return false;
		}

		boolean isRiver = level.getBiome(pos).is(Tags.Biomes.IS_RIVER);
		boolean isOcean = level.getBiome(pos).is(Tags.Biomes.IS_OCEAN);

		// River biomes pass the roll 1 time in 15 and all other biomes 1 time in 40. The roll
		// comes before the ocean depth test, so an ocean spot can win the roll and still be
		// rejected.
		if (isRiver) {
			if (random.nextInt(15) != 0) {
				return false;
			}
		} else {
			if (random.nextInt(40) != 0) {
				return false;
			}
		}

		// Ocean spawns must be more than 5 blocks below sea level; with sea level 63, a Y of 58 is
		// rejected and 57 is accepted.
		if (isOcean && pos.getY() >= level.getSeaLevel() - 5) {
			return false;
		}

		return true;
	}

	protected static boolean checkCommonSunkenSpawnRules(ServerLevelAccessor level, BlockPos pos,
		RandomSource random) {
		// Treats the spawn as NATURAL, so every test after the water check applies.
		return checkCommonSunkenSpawnRules(level, MobSpawnType.NATURAL, pos, random);
	}

	@Override
	public Vec3 getPassengerRidingPosition(Entity entity) {
		// Lowers a rider by 0.35 blocks from the superclass position.
		return super.getPassengerRidingPosition(entity).add(0.0, -0.35, 0.0);
	}

	public SoundEvent getAmbientSound() {
		// The sound is looked up in the registry on every call rather than cached.
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("mc_augmented:sunken_skeleton.idle"));
	}

	@Override
	protected SoundEvent getStepSound() {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("mc_augmented:sunken_skeleton.step"));
	}

	public SoundEvent getHurtSound(DamageSource damageSource) {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("mc_augmented:sunken_skeleton.hurt"));
	}

	public SoundEvent getDeathSound() {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("mc_augmented:sunken_skeleton.death"));
	}

	@Override
	public boolean hurt(DamageSource damageSource, float amount) {
		// Drowning damage is refused outright and returns false as if no hurt took place.
		if (damageSource.is(DamageTypes.DROWN)) {
			return false;
		}

		return super.hurt(damageSource, amount);
	}

	public boolean checkSpawnObstruction(LevelReader world) {
		// No liquid test is made here, only the obstruction check, so a spawn position inside
		// water is accepted.
		return world.isUnobstructed(this);
	}

	public boolean canDrownInFluidType(FluidType type) {
		return false;
	}

	public boolean isPushedByFluid() {
		// Water currents do not push the mob; its water movement comes only from the move control
		// and travel.
		return false;
	}

	protected static AttributeSupplier.Builder createSunkenAttributes(double movementSpeed, double maxHealth, double swimSpeed, double armor) {
		// Starts from the vanilla skeleton attributes and sets the given values over them. Attack
		// damage, follow range and step height are the same for every variant.
		AttributeSupplier.Builder builder = AbstractSkeleton.createAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, movementSpeed);
		builder = builder.add(Attributes.MAX_HEALTH, maxHealth);
		builder = builder.add(Attributes.ARMOR, armor);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 2.0);
		builder = builder.add(Attributes.FOLLOW_RANGE, 16.0);
		builder = builder.add(Attributes.STEP_HEIGHT, 0.6);
		builder = builder.add(NeoForgeMod.SWIM_SPEED, swimSpeed);
		return builder;
	}
}
