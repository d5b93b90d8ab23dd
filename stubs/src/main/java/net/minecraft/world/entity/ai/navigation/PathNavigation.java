// Stand-in for the game's PathNavigation: plain, only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

// Navigation runs in a straight line: the path is its target, handed to the move control each tick.
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable protected Path path;
    @Nullable private Vec3 target;
    @Nullable private Entity targetEntity;
    protected double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        targetEntity = null;
        path = new Path(BlockPos.containing(x, y, z));
        speedModifier = speed;
        // Always true here; the game's navigation returns false when no path is found.
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
        targetEntity = entity;
        return true;
    }

    @Nullable
    public Path getPath() { return path; }

    public boolean isDone() { return path == null; }

    public void stop() {
        path = null;
        target = null;
        targetEntity = null;
    }

    public void setSpeedModifier(double speed) { speedModifier = speed; }

    // Horizontal arrival is enough on the ground; a water-bound mob also needs to reach the height.
    protected boolean reached(Vec3 target) {
        double dx = target.x - mob.getX(), dz = target.z - mob.getZ();
        return dx * dx + dz * dz < Math.max(0.25, mob.getBbWidth() * mob.getBbWidth()) && Math.abs(target.y - mob.getY()) < 1.5;
    }

    public void tick() {
        if (path == null) return;
        if (targetEntity != null && targetEntity.isAlive()) target = targetEntity.position();
        if (reached(target)) {
            stop();
            return;
        }
        mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speedModifier);
    }
}
