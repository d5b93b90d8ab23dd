// Stand-in for the game's PlayLevelSoundEvent: plain, only what the mod calls.
package net.neoforged.neoforge.event;

import net.minecraft.core.Holder;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.*;

// Not abstract here: the bus refuses listeners on abstract events, and the mod listens to this type.
public class PlayLevelSoundEvent extends Event implements ICancellableEvent {
    private final Level level;
    private Holder<SoundEvent> sound;
    private SoundSource source;
    /**
     * Volume and pitch can only be read in this stub; NeoForge also lets listeners set them.
     */
    private float newVolume, newPitch;

    public PlayLevelSoundEvent(Level level, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        this.level = level;
        this.sound = sound;
        this.source = source;
        this.newVolume = volume;
        this.newPitch = pitch;
    }

    public Level getLevel() { return level; }

    public Holder<SoundEvent> getSound() { return sound; }

    public void setSound(Holder<SoundEvent> sound) { this.sound = sound; }

    public SoundSource getSource() { return source; }

    public float getNewVolume() { return newVolume; }

    public float getNewPitch() { return newPitch; }

    public static class AtEntity extends PlayLevelSoundEvent {
        private final Entity entity;

        public AtEntity(Entity entity, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
            super(entity.level(), sound, source, volume, pitch);
            this.entity = entity;
        }

        public Entity getEntity() { return entity; }
    }

    public static class AtPosition extends PlayLevelSoundEvent {
        private final Vec3 position;

        public AtPosition(Level level, Vec3 position, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
            super(level, sound, source, volume, pitch);
            this.position = position;
        }

        public Vec3 getPosition() { return position; }
    }
}
