// Stand-in for the game's ExperienceOrb: plain, only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Unlike the game's orb, it never chases players or merges.
 */
public class ExperienceOrb extends Entity {
    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) { super(type, level); }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    public int getValue() { return value; }

    @Override
    public void tick() {
        super.tick();
        if (tickCount >= 6000) discard();
    }
}
