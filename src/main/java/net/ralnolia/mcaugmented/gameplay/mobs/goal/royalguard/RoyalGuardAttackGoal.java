/*
 * Drives a guard carrying a Spiked Mace against a live target. Outside a swing, each tick adds to
 * the charge until the mace is ready, re-paths toward the target every 5 ticks while it is out of
 * range or out of sight, and starts a swing when it is ready, in range and visible. During a swing
 * the guard holds still and counts the swing ticks down, landing one hit at MACE_HIT_TICK and
 * clearing the charge when the swing ends. Stopping the goal halts navigation, drops aggression
 * and resets the mace combat state.
 */
package net.ralnolia.mcaugmented.gameplay.mobs.goal.royalguard;

import java.util.EnumSet;

import net.ralnolia.mcaugmented.entity.illager.RoyalGuardEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class RoyalGuardAttackGoal extends Goal {
    private final RoyalGuardEntity guard;
    private final double speedModifier;
    /**
     * Counts down between path requests. Because it starts at 0, the first out-of-range tick paths
     * immediately (0-1 = -1).
     */
    private int pathRecalculationTicks;
    /**
     * Guards against landing more than one hit per swing.
     */
    private boolean hitDone;

    public RoyalGuardAttackGoal(RoyalGuardEntity guard, double speedModifier) {
        this.guard = guard;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        final LivingEntity target = this.guard.getTarget();
        return this.guard.hasSpikedMace() && target != null && target.isAlive();
    }

    @Override
    public boolean canContinueToUse() {
        return this.canUse();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void start() {
        this.guard.setAggressive(true);
        this.pathRecalculationTicks = 0;
        this.hitDone = false;
    }

    @Override
    public void stop() {
        this.guard.getNavigation().stop();
        this.guard.setAggressive(false);
        this.guard.resetMaceCombat();
        this.hitDone = false;
    }

    @Override
    public void tick() {
        final LivingEntity target = this.guard.getTarget();
        // The target and weapon are checked again here because they can change between tick calls.
        if (target == null || !target.isAlive() || !this.guard.hasSpikedMace()) {
            return;
        }

        this.guard.getLookControl().setLookAt(target, 30.0F, 30.0F);

        // While a swing runs, this branch returns early, so no charging, pathing or new swing
        // happens.
        if (this.guard.isMaceSwinging()) {
            this.guard.getNavigation().stop();
            final int swingTicks = this.guard.getMaceSwingTicks();
            // The hit lands once, when the countdown reaches MACE_HIT_TICK; hitDone prevents a
            // repeat if the tick value repeats.
            if (!this.hitDone && swingTicks == RoyalGuardEntity.MACE_HIT_TICK) {
                this.hitDone = true;
                this.guard.performMaceAttack(target);
            }

            // The countdown never goes below 0. When it reaches 0, the charge is cleared, so the
            // next swing needs a full recharge.
            final int remainingTicks = swingTicks - 1;
            this.guard.setMaceSwingTicks(Math.max(0, remainingTicks));
            if (remainingTicks <= 0) {
                this.guard.setMaceChargeTicks(0);
                this.hitDone = false;
            }
            return;
        }

        // Charge only grows while the mace is not yet ready.
        if (!this.guard.isMaceReady()) {
            this.guard.setMaceChargeTicks(this.guard.getMaceChargeTicks() + 1);
        }

        final boolean inRange = this.guard.isInMaceAttackRange(target);
        final boolean visible = this.guard.getSensing().hasLineOfSight(target);
        if (inRange && visible) {
            this.guard.getNavigation().stop();
        } else {
            this.pathRecalculationTicks--;
            if (this.pathRecalculationTicks <= 0) {
                this.pathRecalculationTicks = 5;
                this.guard.getNavigation().moveTo(target, this.speedModifier);
            }
        }

        // A swing can start only after the charge completes and while the target is both in range
        // and visible.
        if (this.guard.isMaceReady() && inRange && visible) {
            this.guard.startMaceSwing();
            this.hitDone = false;
        }
    }
}
