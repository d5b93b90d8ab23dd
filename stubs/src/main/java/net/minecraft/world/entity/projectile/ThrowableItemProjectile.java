// Stand-in for the game's ThrowableItemProjectile: plain, only what the mod calls.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableItemProjectile extends Projectile implements ItemSupplier {
    @Nullable private ItemStack item;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        setPos(x, y, z);
    }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ(), level);
        setOwner(shooter);
    }

    protected abstract Item getDefaultItem();

    /**
     * There is no setter here, so this always gives a fresh default stack, whereas the game lets a
     * thrown item's stack be set.
     */
    @Override
    public ItemStack getItem() { return item != null ? item : new ItemStack(getDefaultItem()); }

    // Flies with 0.99 drag (0.8 in water) and 0.03 gravity until it hits something.
    @Override
    public void tick() {
        super.tick();
        Vec3 next = moveAndHit();
        if (isRemoved()) return;
        setPos(next);
        float inertia = isInWater() ? 0.8F : 0.99F;
        setDeltaMovement(getDeltaMovement().scale(inertia).add(0.0, isNoGravity() ? 0.0 : -0.03, 0.0));
    }
}
