/*
 * Renders a small spinning, falling shard that shows one random sixteenth of a sprite from its
 * sprite set. The constructor picks the sprite, sets the physics and a random size, spin and
 * lifetime, then maps a random 4x4 grid cell into the sprite's atlas UV range. The four UV getters
 * return that sub-range, so the renderer draws only the chosen cell. tick advances the roll once
 * per tick.
 */
package net.ralnolia.mcaugmented.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

public class RoyalShieldFragmentParticle extends TextureSheetParticle {
    private final float fragmentU0;
    private final float fragmentU1;
    private final float fragmentV0;
    private final float fragmentV1;
    private final float rotationSpeed;

    protected RoyalShieldFragmentParticle(ClientLevel level, double x, double y, double z,
                                          double xSpeed, double ySpeed, double zSpeed,
                                          SpriteSet spriteSet) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);

        this.pickSprite(spriteSet);

        // Assigning the passed speeds directly makes the shard move with exactly the given
        // velocity, whatever the superclass constructor set.
        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;

        this.gravity = 1.35F;
        this.friction = 0.88F;
        this.hasPhysics = true;

        // Lifetime is 12 to 18 ticks, since nextInt(7) yields 0 to 6. Size is 0.07 to just under
        // 0.13.
        this.lifetime = 12 + random.nextInt(7);
        this.quadSize = 0.07F + random.nextFloat() * 0.06F;
        this.roll = random.nextFloat() * (float) Math.PI * 2.0F;
        this.oRoll = this.roll;

        // Spin per tick falls in [-0.25, 0.25) radians, so shards turn either way.
        this.rotationSpeed = (random.nextFloat() - 0.5F) * 0.5F;

        // Pick one random cell of a 4x4 grid over the sprite as this fragment's texture
        int cellsX = 4;
        int cellsY = 4;
        int cellX = random.nextInt(cellsX);
        int cellY = random.nextInt(cellsY);

        // Cell coordinates become fractions of the sprite: cellX 2 gives 0.5 to 0.75.
        float localU0 = (float) cellX / cellsX;
        float localU1 = (float) (cellX + 1) / cellsX;
        float localV0 = (float) cellY / cellsY;
        float localV1 = (float) (cellY + 1) / cellsY;

        float spriteU0 = this.sprite.getU0();
        float spriteU1 = this.sprite.getU1();
        float spriteV0 = this.sprite.getV0();
        float spriteV1 = this.sprite.getV1();

        // lerp maps those fractions into the atlas range: with sprite U0 0.1 and U1 0.2, cellX 2
        // gives 0.15 to 0.175. This relies on pickSprite having set this.sprite above.
        this.fragmentU0 = Mth.lerp(localU0, spriteU0, spriteU1);
        this.fragmentU1 = Mth.lerp(localU1, spriteU0, spriteU1);
        this.fragmentV0 = Mth.lerp(localV0, spriteV0, spriteV1);
        this.fragmentV1 = Mth.lerp(localV1, spriteV0, spriteV1);
    }

    @Override
    public void tick() {
        // Saving the previous roll before advancing lets the renderer interpolate rotation between
        // ticks.
        this.oRoll = this.roll;
        super.tick();
        this.roll += this.rotationSpeed;
    }

    @Override
    protected float getU0() {
        return this.fragmentU0;
    }

    @Override
    protected float getU1() {
        return this.fragmentU1;
    }

    @Override
    protected float getV0() {
        return this.fragmentV0;
    }

    @Override
    protected float getV1() {
        return this.fragmentV1;
    }

    @Override
    public ParticleRenderType getRenderType() {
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
            return new RoyalShieldFragmentParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }
}
