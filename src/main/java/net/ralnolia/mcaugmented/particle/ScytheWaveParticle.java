package net.ralnolia.mcaugmented.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * One frame of the flying wave. The server sends one per wave tick at the wave's position, so
 * each stays where it was spawned and fades out, and together they trace the path.
 */
public class ScytheWaveParticle extends TextureSheetParticle {
    protected ScytheWaveParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet) {
        super(level, x, y, z, 0.0D, 0.0D, 0.0D);
        this.pickSprite(spriteSet);
        // The constructor that takes speeds may add its own spread, so the speeds are zeroed after
        // it; otherwise the frames would drift off the wave's path.
        this.xd = 0.0D;
        this.yd = 0.0D;
        this.zd = 0.0D;
        this.gravity = 0.0F;
        this.hasPhysics = false;
        this.lifetime = 6;
        // About as wide as the wave's 4-block hit box.
        this.quadSize = 2.0F;
    }

    @Override
    public void tick() {
        super.tick();
        // This runs after super.tick() has counted the age up, so a 6-tick frame fades from 5/6
        // down to 1/6, and is gone before alpha reaches 0.
        this.alpha = 1.0F - (float) this.age / this.lifetime;
    }

    @Override
    public ParticleRenderType getRenderType() {
        // Translucent, so the alpha fade set in tick() shows.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public Provider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                       double x, double y, double z,
                                       double xSpeed, double ySpeed, double zSpeed) {
            // The speeds sent with the particle are dropped, because every frame stands still.
            return new ScytheWaveParticle(level, x, y, z, spriteSet);
        }
    }
}
