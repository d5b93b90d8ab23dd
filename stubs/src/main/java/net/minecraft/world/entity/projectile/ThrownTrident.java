// Stand-in for the game's ThrownTrident: plain, only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class ThrownTrident extends AbstractArrow {
    private boolean dealtDamage;

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) { super(type, level); }

    public ThrownTrident(Level level, LivingEntity owner, ItemStack pickupItemStack) {
        super(EntityType.TRIDENT, owner, level, pickupItemStack, null);
    }

    @Override
    protected ItemStack getDefaultPickupItem() { return new ItemStack(Items.TRIDENT); }

    @Override
    protected float getWaterInertia() { return 0.99F; }

    @Override
    protected boolean canHitEntity(Entity target) { return !dealtDamage && super.canHitEntity(target); }

    // Deals 8 once, then drops back from the target.
    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        Entity owner = getOwner();
        DamageSource source = damageSources().trident(this, owner == null ? this : owner);
        dealtDamage = true;
        // Damage is always 8 here, while the game adds the trident's enchantment damage to it.
        if (target.hurt(source, 8.0F) && target instanceof LivingEntity living) doPostHurtEffects(living);
        setDeltaMovement(getDeltaMovement().multiply(-0.01, -0.1, -0.01));
    }
}
