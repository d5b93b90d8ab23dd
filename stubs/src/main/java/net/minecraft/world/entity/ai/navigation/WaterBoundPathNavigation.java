// Stand-in for the game's WaterBoundPathNavigation: plain, only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WaterBoundPathNavigation extends PathNavigation {
    public WaterBoundPathNavigation(Mob mob, Level level) { super(mob, level); }

    @Override
    protected boolean reached(Vec3 target) {
        return mob.position().distanceToSqr(target) < Math.max(0.25, mob.getBbWidth() * mob.getBbWidth());
    }
}
