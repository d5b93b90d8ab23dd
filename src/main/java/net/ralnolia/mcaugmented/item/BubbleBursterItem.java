/*
 * Bubble bow variant whose fully drawn shots give each arrow two ricochets, set before the arrow
 * is launched.
 */
package net.ralnolia.mcaugmented.item;

import net.ralnolia.mcaugmented.api.BubbleBowArrowAccess;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;

public class BubbleBursterItem extends BubbleBowItem {
    private static final int EXTRA_RICOCHETS = 2;
    /**
     * BowItem shoots at three times the draw power, so only a full draw reaches 3.0; a 19-tick
     * draw gives about 2.80 and gets no ricochets.
     */
    private static final float FULL_CHARGE_VELOCITY = 2.99F;

    @Override
    protected void shootProjectile(LivingEntity shooter, Projectile projectile, int index, float velocity, float inaccuracy, float angle, LivingEntity target) {
        if (projectile instanceof AbstractArrow arrow && velocity >= FULL_CHARGE_VELOCITY) {
            ((BubbleBowArrowAccess) arrow).mcAugmented$setRemainingRicochets(EXTRA_RICOCHETS);
        }

        super.shootProjectile(shooter, projectile, index, velocity, inaccuracy, angle, target);
    }
}
