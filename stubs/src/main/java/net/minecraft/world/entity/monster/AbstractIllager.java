// Stand-in for the game's AbstractIllager: plain, only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractIllager extends Monster {
    protected AbstractIllager(EntityType<? extends AbstractIllager> type, Level level) { super(type, level); }

    public abstract void applyRaidBuffs(ServerLevel level, int wave, boolean unused);

    public abstract SoundEvent getCelebrateSound();
}
