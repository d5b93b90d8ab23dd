/*
 * Defines an illager mob that blocks hits with a shield and fights with a spiked mace, keeping
 * shield and mace state in synced entity data so both sides see it. On the server, hurt absorbs
 * any damage that has an attacking or direct entity while the shield is up, blocking weak hits and
 * breaking the shield on strong ones, without losing health either way. Mace combat is tracked by
 * a charge counter clamped to the windup length and a swing counter, which callers advance and
 * which performMaceAttack uses for the strike. Each server tick aiStep drops targets and zeroes
 * both counters whenever the main hand lacks the spiked mace, and spawning places one there.
 */
package net.ralnolia.mcaugmented.entity.illager;

import javax.annotation.Nullable;

import net.ralnolia.mcaugmented.gameplay.mobs.goal.royalguard.RoyalGuardAttackGoal;
import net.ralnolia.mcaugmented.init.McAugmentedModItems;
import net.ralnolia.mcaugmented.particle.ModParticles;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class RoyalGuardEntity extends AbstractIllager {

public RoyalGuardEntity(EntityType<RoyalGuardEntity> type, Level world) {
super(type, world);
// Experience dropped on death by this mob.
xpReward = 10;
setNoAi(false);
}

// ----------------------------
// Shield
// ----------------------------

private static final float SHIELD_BREAK_REFERENCE_DAMAGE = 6.0f;

/**
 * Synced so clients can draw the guard with or without its shield; it starts true, so every new
 * guard spawns shielded.
 */
private static final EntityDataAccessor<Boolean> DATA_HAS_SHIELD = SynchedEntityData.defineId(RoyalGuardEntity.class, EntityDataSerializers.BOOLEAN);

@Override
protected void defineSynchedData(SynchedEntityData.Builder builder) {
super.defineSynchedData(builder);
// All three synced fields must be defined here, or reading or writing them fails at runtime.
builder.define(DATA_HAS_SHIELD, true);
builder.define(DATA_MACE_CHARGE, 0);
builder.define(DATA_MACE_SWING, 0);
}

@Override
public void addAdditionalSaveData(CompoundTag tag) {
super.addAdditionalSaveData(tag);
tag.putBoolean("HasShield", this.hasShield());
}

@Override
public void readAdditionalSaveData(CompoundTag tag) {
super.readAdditionalSaveData(tag);
// A tag without the key keeps the default of true, so a guard saved without this field loads with
// its shield.
if (tag.contains("HasShield"))
this.setHasShield(tag.getBoolean("HasShield"));
}

public boolean hasShield() {
return this.entityData.get(DATA_HAS_SHIELD);
}

public void setHasShield(boolean hasShield) {
this.entityData.set(DATA_HAS_SHIELD, hasShield);
}

/**
 * Mirrors vanilla armor reduction using this guard's own armor and toughness, only to weigh hits
 * against the shield. With the base attributes (armor 16, toughness 4) the factor is 3; for 6
 * damage the effective armor is 16 - 2 = 14, giving 6 * (1 - 14/25) = 2.64.
 */
private float getDamageAfterArmor(float damage) {
float armor = this.getArmorValue();
float toughness = (float) this.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
float toughnessFactor = 2.0f + toughness / 4.0f;
// Effective armor never drops below 20% of armor (3.2 here) and never exceeds 20.
float effectiveArmor = Mth.clamp(armor - damage / toughnessFactor, armor * 0.2f, 20.0f);
return damage * (1.0f - effectiveArmor / 25.0f);
}

@Override
public boolean hurt(DamageSource source, float amount) {
// Only entity-caused damage meets the shield; falls, fire and other sourceless damage skip to the
// normal path even while shielded.
if (!this.level().isClientSide() && this.hasShield() && (source.getEntity() != null || source.getDirectEntity() != null)) {
// The threshold is the reference damage after armor, 2.64 with base attributes.
float shieldBreakThreshold = this.getDamageAfterArmor(SHIELD_BREAK_REFERENCE_DAMAGE);
// Armor-bypassing hits are compared raw, so a 3-damage bypassing hit (3 > 2.64) breaks the shield
// while an armored 5-damage hit (5 after armor is about 2.13) is blocked.
float effectiveDamage = source.is(DamageTypeTags.BYPASSES_ARMOR) ? amount : this.getDamageAfterArmor(amount);

if (effectiveDamage < shieldBreakThreshold) {
this.playSound(SoundEvents.SHIELD_BLOCK, 1.0F, 0.9F);
if (source.getEntity() instanceof LivingEntity attacker) {
this.setLastHurtByMob(attacker);
}
// Returning true without calling super means the hit counts as landed but costs no health; the
// attacker is still recorded so retaliation targeting can react.
return true;
}

// A hit strong enough to break the shield is also fully absorbed; only later hits reach health.
this.setHasShield(false);
this.spawnShieldBreakParticles();
this.playSound(SoundEvents.SHIELD_BREAK, 1.0F, 0.85F);
if (source.getEntity() instanceof LivingEntity attacker) {
this.setLastHurtByMob(attacker);
}
return true;
}
return super.hurt(source, amount);
}

// Shield fragments burst outward from the guard's left side
private void spawnShieldBreakParticles() {
if (!(this.level() instanceof ServerLevel serverLevel)) return;

// Forward is (-sin, cos) of body yaw and left is that vector turned a quarter turn, so at yaw 0
// forward is +Z and left is +X.
float yaw = this.yBodyRot * ((float) Math.PI / 180F);
double forwardX = -Mth.sin(yaw);
double forwardZ = Mth.cos(yaw);
double leftX = forwardZ;
double leftZ = -forwardX;

double shieldSide = 0.58;
double shieldForward = 0.12;
double shieldHeight = 1.20;
int fragmentCount = 12;

for (int i = 0; i < fragmentCount; i++) {
// small 2D spread in shield plane (horizontal + vertical), like a cluster
double horizontalOffset = (this.random.nextDouble() - 0.5) * 0.42;
double verticalOffset = (this.random.nextDouble() - 0.5) * 0.75;

double x = this.getX() + leftX * (shieldSide + horizontalOffset) + forwardX * shieldForward;
double y = this.getY() + shieldHeight + verticalOffset;
double z = this.getZ() + leftZ * (shieldSide + horizontalOffset) + forwardZ * shieldForward;

// outward + random motion (small explosion)
double outwardSpeed = 0.05 + this.random.nextDouble() * 0.08;
double sidewaysRandom = (this.random.nextDouble() - 0.5) * 0.06;

double velocityX = leftX * outwardSpeed + forwardX * sidewaysRandom;
double velocityY = 0.04 + this.random.nextDouble() * 0.10;
double velocityZ = leftZ * outwardSpeed + forwardZ * sidewaysRandom;

// A count of 0 makes sendParticles spawn one particle using the three velocity values as its
// motion, scaled by the final speed of 1.0.
serverLevel.sendParticles(
ModParticles.ROYAL_SHIELD_FRAGMENT,
x,
y,
z,
0,
velocityX,
velocityY,
velocityZ,
1.0
);
}
}

// ----------------------------
// Weapon: Spiked Mace
// ----------------------------

public static final int MACE_WINDUP_TICKS = 30;
/**
 * Swing length in ticks; startMaceSwing loads the counter with this value.
 */
public static final int MACE_SWING_TICKS = 5;
public static final int MACE_HIT_TICK = 3;

public static final double MACE_ATTACK_REACH = 2.6;
/**
 * Hit reach exceeds attack reach, so a target that steps back slightly during the swing can still
 * be struck.
 */
public static final double MACE_HIT_REACH = 3.0;

public static final float MACE_ATTACK_DAMAGE = 13.0f;

private static final EntityDataAccessor<Integer> DATA_MACE_CHARGE = SynchedEntityData.defineId(RoyalGuardEntity.class, EntityDataSerializers.INT);
private static final EntityDataAccessor<Integer> DATA_MACE_SWING = SynchedEntityData.defineId(RoyalGuardEntity.class, EntityDataSerializers.INT);

public boolean hasSpikedMace() {
return this.getMainHandItem().is(McAugmentedModItems.SPIKED_MACE.get());
}

public int getMaceChargeTicks() {
return this.entityData.get(DATA_MACE_CHARGE);
}

public void setMaceChargeTicks(int ticks) {
// Clamped to 0..30, so 35 stores 30 and -1 stores 0; readiness is reached exactly at the cap.
this.entityData.set(DATA_MACE_CHARGE, Math.max(0, Math.min(ticks, MACE_WINDUP_TICKS)));
}

public boolean isMaceReady() {
return this.getMaceChargeTicks() >= MACE_WINDUP_TICKS;
}

public int getMaceSwingTicks() {
return this.entityData.get(DATA_MACE_SWING);
}

public void setMaceSwingTicks(int ticks) {
// Negative values store 0, so repeated decrements cannot underflow and isMaceSwinging turns false
// at zero.
this.entityData.set(DATA_MACE_SWING, Math.max(0, ticks));
}

public boolean isMaceSwinging() {
return this.getMaceSwingTicks() > 0;
}

public void startMaceSwing() {
this.setMaceSwingTicks(MACE_SWING_TICKS);
}

public void resetMaceCombat() {
this.setMaceChargeTicks(0);
this.setMaceSwingTicks(0);
}

public boolean isInMaceAttackRange(LivingEntity target) {
// Compares squared distances to avoid a square root: 2.6 squared is 6.76.
return this.distanceToSqr(target) <= (MACE_ATTACK_REACH * MACE_ATTACK_REACH);
}

public boolean isInMaceHitRange(LivingEntity target) {
return this.distanceToSqr(target) <= (MACE_HIT_REACH * MACE_HIT_REACH);
}

/**
 * Each check returns silently, so a strike with no mace, a dead target, a target beyond 3 blocks
 * or out of sight does nothing, with no sound or particles.
 */
public void performMaceAttack(LivingEntity target) {
if (!this.hasSpikedMace())
return;
if (!target.isAlive())
return;
if (!this.isInMaceHitRange(target))
return;
if (!this.getSensing().hasLineOfSight(target))
return;

// Fixed damage of 13, independent of the ATTACK_DAMAGE attribute of 3.
target.hurt(this.damageSources().mobAttack(this), MACE_ATTACK_DAMAGE);

if (this.level() instanceof ServerLevel serverLevel) {
// "mace smash ground"
serverLevel.sendParticles(ParticleTypes.GUST_EMITTER_SMALL, target.getX(), target.getY() + 0.15, target.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
serverLevel.levelEvent(2013, target.blockPosition(), 350);
}

// A null player sends the sound to everyone nearby, including any player who caused it.
this.level().playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.MACE_SMASH_GROUND, SoundSource.HOSTILE, 0.85f, 1.05f);
}

// ----------------------------
// AI / Base illager logic
// ----------------------------

@Override
protected void registerGoals() {
// Goals register after the superclass ones; a lower number wins when goals compete for the same
// controls.
super.registerGoals();
this.goalSelector.addGoal(0, new FloatGoal(this));
this.goalSelector.addGoal(1, new RoyalGuardAttackGoal(this, 1.2));

this.targetSelector.addGoal(2, new HurtByTargetGoal(this));
// Both flags false: targets need not be visible or reachable to be chosen.
this.targetSelector.addGoal(3, new NearestAttackableTargetGoal(this, Player.class, false, false));
this.targetSelector.addGoal(4, new NearestAttackableTargetGoal(this, IronGolem.class, false, false));
this.targetSelector.addGoal(5, new NearestAttackableTargetGoal(this, Villager.class, false, false));
this.goalSelector.addGoal(6, new RandomStrollGoal(this, 1.0));
this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
}

@Override
public void aiStep() {
// Runs after the superclass tick, so any target chosen earlier in this tick is dropped below when
// the mace is missing.
super.aiStep();

// Without the spiked mace the guard stays passive.
if (!this.level().isClientSide() && !this.hasSpikedMace()) {
this.setTarget(null);
this.setAggressive(false);
this.getNavigation().stop();
// Zeroing the counters means a guard rearmed mid-charge restarts its windup.
this.resetMaceCombat();
}
}

@Override
public SoundEvent getAmbientSound() {
// Reuses the vindicator sounds, looked up by identifier in the sound registry.
return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.vindicator.ambient"));
}

@Override
public SoundEvent getHurtSound(DamageSource ds) {
return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.vindicator.hurt"));
}

@Override
public SoundEvent getDeathSound() {
return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.vindicator.death"));
}

@Override
public void applyRaidBuffs(ServerLevel level, int wave, boolean unused) {
}

@Override
public SoundEvent getCelebrateSound() {
return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.vindicator.celebrate"));
}

public static void init(RegisterSpawnPlacementsEvent event) {
}

@Override
protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
super.populateDefaultEquipmentSlots(random, difficulty);
// Overwrites whatever the superclass put in the main hand, so the guard always spawns holding a
// spiked mace.
this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(McAugmentedModItems.SPIKED_MACE.get()));
}

@Nullable @Override
public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData) {
SpawnGroupData groupData = super.finalizeSpawn(level, difficulty, spawnType, spawnData);
// Forces right-handed before equipping so the held mace and the left-side shield render on fixed
// sides.
this.setLeftHanded(false);
this.populateDefaultEquipmentSlots(this.getRandom(), difficulty);
return groupData;
}

/**
 * Armor 16 and toughness 4 here set the values that getDamageAfterArmor and the shield threshold
 * work from.
 */
public static AttributeSupplier.Builder createAttributes() {
AttributeSupplier.Builder builder = Mob.createMobAttributes();
builder = builder.add(Attributes.MOVEMENT_SPEED, 0.30);
builder = builder.add(Attributes.MAX_HEALTH, 32);
builder = builder.add(Attributes.ARMOR, 16);
builder = builder.add(Attributes.ARMOR_TOUGHNESS, 4);
builder = builder.add(Attributes.ATTACK_DAMAGE, 3);
builder = builder.add(Attributes.FOLLOW_RANGE, 16);
builder = builder.add(Attributes.STEP_HEIGHT, 0.6);
builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.5);
return builder;
}
}
