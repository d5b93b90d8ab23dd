// Stand-in for the game's AbstractArrow: plain, only what the mod calls.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

// The mod's AbstractArrowMixin injects into defineSynchedData, getWaterInertia, canHitEntity and
// the two save-data methods, so this class declares each of them itself.
public abstract class AbstractArrow extends Projectile {
    public Pickup pickup = Pickup.DISALLOWED;
    protected boolean inGround;
    protected int inGroundTime;
    private double baseDamage = 2.0;
    private boolean critArrow;
    private ItemStack pickupItemStack;
    @Nullable private ItemStack firedFromWeapon;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        pickupItemStack = getDefaultPickupItem();
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        this(type, level);
        this.pickupItemStack = pickupItemStack.copy();
        this.firedFromWeapon = firedFromWeapon == null ? null : firedFromWeapon.copy();
        setPos(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        this(type, owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), level, pickupItemStack, firedFromWeapon);
        setOwner(owner);
        if (owner instanceof Player) pickup = Pickup.ALLOWED;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { super.defineSynchedData(builder); }

    protected abstract ItemStack getDefaultPickupItem();

    protected float getWaterInertia() { return 0.6F; }

    @Override
    protected boolean canHitEntity(Entity target) { return super.canHitEntity(target); }

    // Flies with drag (water inertia in water) and 0.05 gravity; once stuck in a block it waits to despawn.
    @Override
    public void tick() {
        super.tick();
        // A stuck arrow stays stuck until it despawns here, even if its block is removed, while
        // the game lets it fall again.
        if (inGround) {
            if (++inGroundTime >= 1200) discard();
            return;
        }
        Vec3 next = moveAndHit();
        if (isRemoved() || inGround) return;
        setPos(next);
        float inertia = isInWater() ? getWaterInertia() : 0.99F;
        setDeltaMovement(getDeltaMovement().scale(inertia).add(0.0, isNoGravity() ? 0.0 : -0.05, 0.0));
    }

    // Damage is speed x base damage, rounded up (plus a random bonus when critical).
    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        int damage = (int) Math.ceil(Math.max(0.0, getDeltaMovement().length() * baseDamage));
        if (critArrow) damage += random.nextInt(damage / 2 + 2);
        Entity owner = getOwner();
        DamageSource source = damageSources().arrow(this, owner != null ? owner : this);
        if (target.hurt(source, damage)) {
            if (target instanceof LivingEntity living) doPostHurtEffects(living);
            discard();
        } else {
            // The game drops the pickup item when an arrow that allows pickup comes to rest here;
            // this stub only discards it.
            setDeltaMovement(getDeltaMovement().scale(-0.1));
            setYRot(getYRot() + 180.0F);
            if (getDeltaMovement().lengthSqr() < 1.0E-7) discard();
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        setPos(result.getLocation());
        setDeltaMovement(Vec3.ZERO);
        inGround = true;
        critArrow = false;
    }

    protected void doPostHurtEffects(LivingEntity target) {}

    public double getBaseDamage() { return baseDamage; }

    public void setBaseDamage(double baseDamage) { this.baseDamage = baseDamage; }

    public boolean isCritArrow() { return critArrow; }

    public void setCritArrow(boolean critArrow) { this.critArrow = critArrow; }

    public ItemStack getPickupItemStackOrigin() { return pickupItemStack; }

    @Nullable
    @Override
    public ItemStack getWeaponItem() { return firedFromWeapon; }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // The pickup item and the weapon are not saved here, unlike the game.
        super.addAdditionalSaveData(tag);
        tag.putDouble("damage", baseDamage);
        tag.putBoolean("crit", critArrow);
        tag.putBoolean("inGround", inGround);
        tag.putByte("pickup", (byte) pickup.ordinal());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("damage")) baseDamage = tag.getDouble("damage");
        critArrow = tag.getBoolean("crit");
        inGround = tag.getBoolean("inGround");
        // An out-of-range byte throws here, while the game falls back to DISALLOWED.
        pickup = Pickup.values()[tag.getByte("pickup")];
    }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }
}
