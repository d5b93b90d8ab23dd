/*
 * At night, sends an in-water sunken skeleton that is more than 2 blocks below sea level upward.
 * It marks the skeleton as searching for land and repeatedly paths to random points biased toward
 * a spot one block below sea level, straight above it. A new point is chosen only when the current
 * path has finished or its end is within 2 blocks. The goal ends at day, out of water, once the
 * skeleton is no longer below sea level - 2, or as soon as no point can be found.
 */
package net.ralnolia.mcaugmented.gameplay.mobs.goal.sunken;

import java.util.EnumSet;

import net.ralnolia.mcaugmented.entity.skeleton.AbstractSunkenSkeletonEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class SunkenSwimUpGoal extends Goal {

    private final AbstractSunkenSkeletonEntity mob;
    private final double speedModifier;
    private final int seaLevel;

    // Set when the random-walk has found nowhere to go. Cleared on start().
    private boolean stuck;

    public SunkenSwimUpGoal(AbstractSunkenSkeletonEntity mob,
                            double speedModifier,
                            int seaLevel) {
        this.mob           = mob;
        this.speedModifier = speedModifier;
        this.seaLevel      = seaLevel;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // For example, with a sea level of 63 the goal runs only while Y is below 61.
        return !mob.level().isDay()
                && mob.isInWater()
                && mob.getY() < seaLevel - 2;
    }

    @Override
    public boolean canContinueToUse() {
        return canUse() && !stuck;
    }

    @Override
    public void start() {
        mob.setSearchingForLand(true);
        // Each activation gets a fresh attempt even if the last one got stuck.
        stuck = false;
    }

    @Override
    public void stop() {
        mob.setSearchingForLand(false);
    }

    @Override
    public void tick() {
        // Once within a block of sea level, no new movement targets are chosen.
        if (mob.getY() >= seaLevel - 1) return;

        // A new point is picked only when the current path is finished or nearly reached.
        if (!mob.getNavigation().isDone() && !closeToNextPos()) return;

        // The search uses 4 blocks horizontally and 8 vertically, kept within 90 degrees of the
        // direction toward the point above.
        final Vec3 target = DefaultRandomPos.getPosTowards(
                mob, 4, 8,
                new Vec3(mob.getX(), seaLevel - 1, mob.getZ()),
                Math.PI / 2);

        if (target == null) {
            // Nowhere to go — bail out so we stop spinning every tick.
            stuck = true;
            return;
        }

        mob.getNavigation().moveTo(target.x, target.y, target.z, speedModifier);
    }

    private boolean closeToNextPos() {
        final Path path = mob.getNavigation().getPath();
        if (path == null) return false;
        final BlockPos next = path.getTarget();
        if (next == null) return false;
        // A squared distance of 4.0 means within 2 blocks of the path's end.
        return mob.distanceToSqr(next.getX(), next.getY(), next.getZ()) < 4.0;
    }
}
