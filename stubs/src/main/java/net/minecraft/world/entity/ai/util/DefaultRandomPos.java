// Stand-in for the game's DefaultRandomPos: plain, only what the mod calls.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

// Random reachable-looking spots: a free block within the given ranges, tried 10 times.
public class DefaultRandomPos {
    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int radius, int vertical) {
        return find(mob, radius, vertical, null, Math.PI);
    }

    @Nullable
    public static Vec3 getPosTowards(PathfinderMob mob, int radius, int vertical, Vec3 towards, double maxAngle) {
        return find(mob, radius, vertical, towards.subtract(mob.position()), maxAngle);
    }

    @Nullable
    public static Vec3 getPosAway(PathfinderMob mob, int radius, int vertical, Vec3 awayFrom) {
        return find(mob, radius, vertical, mob.position().subtract(awayFrom), Math.PI / 2);
    }

    /**
     * Returns the first of ten tries whose block has no collision shape; the game's version scores
     * every candidate by the mob's walk-target value and also rejects restricted, unstable or
     * penalised spots.
     */
    @Nullable
    private static Vec3 find(PathfinderMob mob, int radius, int vertical, @Nullable Vec3 direction, double maxAngle) {
        for (int i = 0; i < 10; i++) {
            double angle = (mob.getRandom().nextDouble() * 2.0 - 1.0) * maxAngle;
            if (direction != null) angle += Math.atan2(direction.z, direction.x);
            double dist = mob.getRandom().nextDouble() * radius;
            BlockPos pos = BlockPos.containing(mob.getX() + Math.cos(angle) * dist,
                    mob.getY() + mob.getRandom().nextInt(2 * vertical + 1) - vertical, mob.getZ() + Math.sin(angle) * dist);
            if (direction != null && direction.y != 0.0) pos = BlockPos.containing(pos.getX(), mob.getY() + Math.signum(direction.y) * Math.min(Math.abs(direction.y), vertical), pos.getZ());
            if (mob.level().getBlockState(pos).getCollisionShape(mob.level(), pos).isEmpty()) return Vec3.atBottomCenterOf(pos);
        }
        return null;
    }
}
