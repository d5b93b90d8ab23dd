// Stand-in for the game's SingleQuadParticle: plain, only what the mod calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class SingleQuadParticle extends Particle {
    protected float quadSize = 0.1F * (random.nextFloat() * 0.5F + 0.5F) * 2.0F;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    // One frame: the UVs and roll its quad is drawn with (nothing is drawn).
    public Quad render(float partialTick) {
        return new Quad(getU0(), getU1(), getV0(), getV1(), oRoll + (roll - oRoll) * partialTick);
    }

    public record Quad(float u0, float u1, float v0, float v1, float roll) {
    }

    protected abstract float getU0();

    protected abstract float getU1();

    protected abstract float getV0();

    protected abstract float getV1();
}
