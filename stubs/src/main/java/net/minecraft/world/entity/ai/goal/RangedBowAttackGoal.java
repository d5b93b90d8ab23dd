// Stand-in for the game's RangedBowAttackGoal: plain, only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.item.BowItem;

/**
 * Always draws the bow with the main hand at the end of tick, while the game uses whichever hand
 * holds the bow.
 */
public class RangedBowAttackGoal<T extends Monster & RangedAttackMob> extends Goal {
    private final T mob;
    private final double speedModifier;
    private int attackIntervalMin;
    private final float attackRadiusSqr;
    private int attackTime = -1;
    private int seeTime;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    private int strafingTime = -1;

    public RangedBowAttackGoal(T mob, double speedModifier, int attackIntervalMin, float attackRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.attackRadiusSqr = attackRadius * attackRadius;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public void setMinAttackInterval(int attackIntervalMin) { this.attackIntervalMin = attackIntervalMin; }

    @Override
    public boolean canUse() { return mob.getTarget() != null && isHoldingBow(); }

    protected boolean isHoldingBow() { return mob.isHolding(stack -> stack.getItem() instanceof BowItem); }

    @Override
    public boolean canContinueToUse() { return (canUse() || !mob.getNavigation().isDone()) && isHoldingBow(); }

    @Override
    public void start() { mob.setAggressive(true); }

    @Override
    public void stop() {
        mob.setAggressive(false);
        seeTime = 0;
        attackTime = -1;
        mob.stopUsingItem();
    }

    @Override
    public boolean requiresUpdateEveryTick() { return true; }

    // Approaches until in range and seen for 20 ticks, strafes, draws the bow for 20 ticks and fires.
    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        double dist = mob.distanceToSqr(target.getX(), target.getY(), target.getZ());
        boolean canSee = mob.getSensing().hasLineOfSight(target);
        if (canSee != seeTime > 0) seeTime = 0;
        seeTime += canSee ? 1 : -1;
        if (dist <= attackRadiusSqr && seeTime >= 20) {
            mob.getNavigation().stop();
            strafingTime++;
        } else {
            mob.getNavigation().moveTo(target, speedModifier);
            strafingTime = -1;
        }
        if (strafingTime >= 20) {
            if (mob.getRandom().nextFloat() < 0.3F) strafingClockwise = !strafingClockwise;
            if (mob.getRandom().nextFloat() < 0.3F) strafingBackwards = !strafingBackwards;
            strafingTime = 0;
        }
        if (strafingTime > -1) {
            if (dist > attackRadiusSqr * 0.75F) strafingBackwards = false;
            else if (dist < attackRadiusSqr * 0.25F) strafingBackwards = true;
            mob.getMoveControl().strafe(strafingBackwards ? -0.5F : 0.5F, strafingClockwise ? 0.5F : -0.5F);
        }
        mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
        if (mob.isUsingItem()) {
            if (!canSee && seeTime < -60) {
                mob.stopUsingItem();
            } else if (canSee && mob.getTicksUsingItem() >= 20) {
                float draw = mob.getTicksUsingItem() / 20.0F;
                mob.stopUsingItem();
                mob.performRangedAttack(target, Math.min(1.0F, (draw * draw + draw * 2.0F) / 3.0F));
                attackTime = attackIntervalMin;
            }
        } else if (--attackTime <= 0 && seeTime >= -60) {
            mob.startUsingItem(InteractionHand.MAIN_HAND);
        }
    }
}
