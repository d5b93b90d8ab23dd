// Stand-in for the game's Entity: plain, only what the mod calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private float yRot;
    private float xRot;
    protected boolean onGround;
    public boolean horizontalCollision;
    public boolean noPhysics;
    private boolean noGravity;
    private boolean swimming;
    public int tickCount;
    public int invulnerableTime;
    public float fallDistance;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private CompoundTag persistentData;
    private final Set<String> tags = new HashSet<>();
    @Nullable private RemovalReason removalReason;
    // While a living entity dies, its drops are gathered here for LivingDropsEvent.
    @Nullable protected Collection<ItemEntity> capturedDrops;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0.0, 0.0, 0.0);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    public int getId() { return id; }

    public UUID getUUID() { return uuid; }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public SynchedEntityData getEntityData() { return entityData; }

    public RandomSource getRandom() { return random; }

    @Nullable
    public MinecraftServer getServer() {
        return level instanceof ServerLevel serverLevel ? serverLevel.getServer() : null;
    }

    public DamageSources damageSources() { return level.damageSources(); }

    // ---- position, rotation, movement ----

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public double getY(double heightScale) { return getY() + getBbHeight() * heightScale; }

    public float getEyeHeight() { return getBbHeight() * 0.85F; }

    public double getEyeY() { return getY() + getEyeHeight(); }

    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }

    public Vec3 position() { return position; }

    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }

    public BlockPos getOnPos() { return BlockPos.containing(getX(), getY() - 0.2, getZ()); }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        float w = getBbWidth() / 2.0F;
        bb = new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void moveTo(Vec3 pos) { setPos(pos); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }

    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public void push(double x, double y, double z) { deltaMovement = deltaMovement.add(x, y, z); }

    public AABB getBoundingBox() { return bb; }

    public float getBbWidth() { return type.getWidth(); }

    public float getBbHeight() { return type.getHeight(); }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public float getYHeadRot() { return 0.0F; }

    public void setYHeadRot(float yHeadRot) {}

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(getXRot()), yaw = Math.toRadians(-getYRot());
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean onGround() { return onGround; }

    public boolean isNoGravity() { return noGravity; }

    // Input rotated by the yaw and scaled, as walking and swimming push an entity.
    public void moveRelative(float amount, Vec3 input) {
        double len = input.lengthSqr();
        if (len < 1.0E-7) return;
        Vec3 v = (len > 1.0 ? input.normalize() : input).scale(amount);
        double sin = Math.sin(Math.toRadians(getYRot())), cos = Math.cos(Math.toRadians(getYRot()));
        setDeltaMovement(getDeltaMovement().add(v.x * cos - v.z * sin, v.y, v.z * cos + v.x * sin));
    }

    // Straight-line movement; a block with a collision shape stops the axis that runs into it.
    public void move(MoverType type, Vec3 delta) {
        if (noPhysics) {
            setPos(getX() + delta.x, getY() + delta.y, getZ() + delta.z);
            return;
        }
        // The game sweeps the whole bounding box against block shapes; here only points on the
        // centre line are probed, so half an entity's width can sink into a wall.
        double x = getX() + delta.x, y = getY() + delta.y, z = getZ() + delta.z;
        if (delta.y < 0 && solidAt(getX(), y, getZ())) {
            // Landing sets the feet on top of the block cell, so a slab or other low shape acts as
            // a full block, unlike the game.
            y = Math.floor(y) + 1.0;
            deltaMovement = new Vec3(deltaMovement.x, 0.0, deltaMovement.z);
        } else if (delta.y > 0 && solidAt(getX(), y + getBbHeight(), getZ())) {
            y = getY();
            deltaMovement = new Vec3(deltaMovement.x, 0.0, deltaMovement.z);
        }
        horizontalCollision = false;
        if (solidAt(x, y, getZ()) || solidAt(x, y + getBbHeight() - 0.01, getZ())) {
            x = getX();
            horizontalCollision = true;
        }
        if (solidAt(x, y, z) || solidAt(x, y + getBbHeight() - 0.01, z)) {
            z = getZ();
            horizontalCollision = true;
        }
        // Any move that is not downward clears fallDistance here; the game keeps it while an
        // entity rises.
        fallDistance = delta.y < 0 ? fallDistance - (float) delta.y : 0.0F;
        setPos(x, y, z);
        onGround = solidAt(x, y - 1.0E-3, z);
        if (onGround) {
            // Landing only clears fallDistance; the game first hands it to the block's fallOn,
            // where fall damage is dealt.
            fallDistance = 0.0F;
            BlockPos below = BlockPos.containing(x, y - 1.0E-3, z);
            BlockState state = level.getBlockState(below);
            state.getBlock().stepOn(level, below, state, this);
        }
    }

    private boolean solidAt(double x, double y, double z) {
        BlockPos pos = BlockPos.containing(x, y, z);
        return !level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
    }

    /**
     * The game answers from water touched by the whole bounding box; only the block at the feet
     * counts here.
     */
    public boolean isInWater() { return level.getFluidState(blockPosition()).is(FluidTags.WATER); }

    /**
     * The game also compares the eye with the water's surface height; any water in the eye's block
     * counts here.
     */
    public boolean isUnderWater() {
        return level.getFluidState(BlockPos.containing(getX(), getEyeY(), getZ())).is(FluidTags.WATER);
    }

    public boolean isSwimming() { return swimming; }

    public void setSwimming(boolean swimming) { this.swimming = swimming; }

    public boolean isPushedByFluid() { return true; }

    // Called every tick; the stand-in has no sprinting, so by default nothing starts a swim.
    public void updateSwimming() {}

    public boolean isEffectiveAi() { return !level.isClientSide; }

    public boolean isControlledByLocalInstance() { return isEffectiveAi(); }

    public Vec3 getPassengerRidingPosition(Entity passenger) { return position().add(0.0, getBbHeight(), 0.0); }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }

    public double distanceToSqr(Vec3 pos) { return distanceToSqr(pos.x, pos.y, pos.z); }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

    // ---- ticking, damage, removal ----

    public void tick() { baseTick(); }

    public void baseTick() {
        tickCount++;
        if (invulnerableTime > 0) invulnerableTime--;
        updateSwimming();
        // Flowing water pushes what it may push.
        if (isPushedByFluid()) deltaMovement = deltaMovement.add(level.getFluidState(blockPosition()).getFlow(level, blockPosition()).scale(0.014));
        // The game drops whatever falls 64 blocks below the overworld floor (y -64).
        if (getY() < -128.0) discard();
    }

    public boolean hurt(DamageSource source, float amount) { return false; }

    public boolean isAlive() { return !isRemoved(); }

    public boolean isPickable() { return false; }

    public boolean isInvisible() { return false; }

    public boolean isSpectator() { return false; }

    public boolean isAlliedTo(Entity other) { return false; }

    public boolean isRemoved() { return removalReason != null; }

    @Nullable
    public RemovalReason getRemovalReason() { return removalReason; }

    public void remove(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        level.removeEntity(this, reason);
    }

    public void discard() { remove(RemovalReason.DISCARDED); }

    @Nullable
    public ItemStack getWeaponItem() { return null; }

    // ---- sound, drops ----

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) { return spawnAtLocation(stack, 0.0F); }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide) return null;
        ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        item.setDefaultPickUpDelay();
        if (capturedDrops != null) capturedDrops.add(item);
        else level.addFreshEntity(item);
        return item;
    }

    // ---- tags and saved data ----

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public boolean addTag(String tag) { return tags.add(tag); }

    /**
     * The game also writes fall distance, fire, air, invulnerability, custom name and more; only
     * the keys below are kept.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", doubles(getX(), getY(), getZ()));
        tag.put("Motion", doubles(deltaMovement.x, deltaMovement.y, deltaMovement.z));
        // Rotation is written and read as doubles here; the game uses a list of floats.
        tag.put("Rotation", doubles(yRot, xRot));
        tag.putBoolean("OnGround", onGround);
        tag.putUUID("UUID", uuid);
        if (!tags.isEmpty()) {
            ListTag list = new ListTag();
            tags.forEach(t -> list.add(StringTag.valueOf(t)));
            tag.put("Tags", list);
        }
        if (persistentData != null) tag.put("NeoForgeData", persistentData.copy());
        addAdditionalSaveData(tag);
        return tag;
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(net.minecraft.nbt.NumericTag.valueOf(v));
        return list;
    }

    public void load(CompoundTag tag) {
        if (tag.contains("Pos")) {
            ListTag pos = tag.getList("Pos", 6);
            // The game clamps a loaded position to world limits and refuses non-finite values;
            // saved numbers are used as they are here.
            setPos(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        }
        if (tag.contains("Motion")) {
            ListTag motion = tag.getList("Motion", 6);
            // The game zeroes any motion component larger than 10 in size on load; here motion is
            // kept as saved.
            setDeltaMovement(motion.getDouble(0), motion.getDouble(1), motion.getDouble(2));
        }
        if (tag.contains("Rotation")) {
            ListTag rot = tag.getList("Rotation", 6);
            setYRot(rot.getFloat(0));
            setXRot(rot.getFloat(1));
        }
        onGround = tag.getBoolean("OnGround");
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        tags.clear();
        ListTag list = tag.getList("Tags", 8);
        for (int i = 0; i < list.size(); i++) tags.add(list.getString(i));
        if (tag.contains("NeoForgeData")) persistentData = tag.getCompound("NeoForgeData").copy();
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {}

    protected void readAdditionalSaveData(CompoundTag tag) {}

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + getId() + " @ " + position + "]"; }

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) { this.destroy = destroy; }

        public boolean shouldDestroy() { return destroy; }
    }
}
