// Stand-in for the game's TargetGoal: plain, only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    private final boolean mustReach;
    @Nullable protected LivingEntity targetMob;
    protected int unseenMemoryTicks = 60;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) { this(mob, mustSee, false); }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.mob = mob;
        this.mustSee = mustSee;
        this.mustReach = mustReach;
    }

    protected double getFollowDistance() { return mob.getAttributeValue(Attributes.FOLLOW_RANGE); }

    // Keeps the target while it is attackable, within follow range and (if it must be seen) not hidden too long.
    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget() != null ? mob.getTarget() : targetMob;
        // The game also drops a target that is on the mob's own team here.
        if (target == null || !mob.canAttack(target) || mob.distanceToSqr(target) > getFollowDistance() * getFollowDistance()) return false;
        if (mustSee) {
            if (mob.getSensing().hasLineOfSight(target)) unseenTicks = 0;
            else if (++unseenTicks > unseenMemoryTicks * 2) return false;
        }
        mob.setTarget(target);
        return true;
    }

    @Override
    public void start() { unseenTicks = 0; }

    @Override
    public void stop() {
        mob.setTarget(null);
        targetMob = null;
    }

    /**
     * mustReach is never read; the game's version also requires a path to the target when it is
     * set.
     */
    protected boolean canAttack(@Nullable LivingEntity target) {
        return target != null && target != mob && mob.canAttack(target)
                && mob.distanceToSqr(target) <= getFollowDistance() * getFollowDistance()
                && (!mustSee || mob.getSensing().hasLineOfSight(target));
    }
}
