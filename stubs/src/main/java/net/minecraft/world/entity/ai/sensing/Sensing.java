// Stand-in for the game's Sensing: plain, only what the mod calls.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.*;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) { this.mob = mob; }

    /**
     * Uncached, unlike the game's Sensing.
     */
    public boolean hasLineOfSight(Entity entity) { return mob.hasLineOfSight(entity); }
}
