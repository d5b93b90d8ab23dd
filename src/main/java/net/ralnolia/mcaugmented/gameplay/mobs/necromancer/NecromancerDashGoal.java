/*
 * Gives the necromancer a short sideways dash in water when its target is within 12 blocks. The
 * dash runs at right angles to the horizontal line toward the target, on a random side. canUse
 * checks for blocks with a 4-block ray from the body's center, trying the other side if the first
 * is blocked, and stores the chosen direction. The dash then sets the velocity for 5 ticks, starts
 * the cooldown, and ends early if the necromancer leaves the water or loses its target.
 */
package net.ralnolia.mcaugmented.gameplay.mobs.necromancer;

import java.util.EnumSet;

import net.ralnolia.mcaugmented.entity.zombie.DrownedNecromancerEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class NecromancerDashGoal extends Goal {

    private final DrownedNecromancerEntity boss;
    private int ticksRemaining;
    private Vec3 direction = Vec3.ZERO;

    public NecromancerDashGoal(DrownedNecromancerEntity boss) {
        this.boss = boss;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = boss.getTarget();
        if (target == null || !target.isAlive() || !boss.isInWater() || !boss.canDash()) {
            return false;
        }
        // Compared squared, so 144 means 12 blocks.
        if (boss.distanceToSqr(target) > 12 * 12) {
            return false;
        }
        Vec3 toTarget = target.position().subtract(boss.position());
        Vec3 horizontal = new Vec3(toTarget.x, 0, toTarget.z);
        // A target almost straight above or below (horizontal distance under 0.1) gives no usable
        // direction.
        if (horizontal.lengthSqr() < 0.01) {
            return false;
        }
        Vec3 base = horizontal.normalize();

        // Perpendicular axis, randomly flip it so it's not always the same side.
        Vec3 perp = new Vec3(-base.z, 0, base.x);
        if (boss.getRandom().nextBoolean()) perp = perp.scale(-1);

        // Check the dash path doesn't have a wall in the way. If a side is
        // blocked, try the opposite side before giving up.
        Vec3 start = boss.position().add(0, boss.getBbHeight() / 2, 0);
        if (!freeSide(start, perp)) {
            perp = perp.scale(-1);
            if (!freeSide(start, perp)) {
                return false;
            }
        }

        direction = perp;
        return true;
    }

    /**
     * Only block colliders count as blocking; fluids are ignored, so water never blocks the dash.
     */
    private boolean freeSide(Vec3 start, Vec3 dir) {
        HitResult hit = boss.level().clip(new ClipContext(
                start,
                start.add(dir.scale(4.0)),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                boss));
        return hit.getType() == HitResult.Type.MISS;
    }

    @Override
    public void start() {
        // The cooldown starts when the dash begins, not when it ends.
        boss.startDashCooldown();
        boss.getNavigation().stop();
        ticksRemaining = 5;
    }

    @Override
    public void tick() {
        // Navigation is stopped every tick so pathing cannot override the forced velocity.
        boss.getNavigation().stop();
        // 0.75 per tick over 5 ticks (3.75 blocks) stays within the 4-block
        // clearance checked in freeSide().
        boss.setDeltaMovement(direction.scale(0.75));
        --ticksRemaining;
    }

    @Override
    public boolean canContinueToUse() {
        // The dash ends after 5 ticks, or sooner if the necromancer leaves water or loses its
        // target.
        return ticksRemaining > 0 && boss.isInWater() && boss.getTarget() != null;
    }

    @Override
    public void stop() {
        ticksRemaining = 0;
        direction = Vec3.ZERO;
    }
}
