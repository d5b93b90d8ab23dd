// Stand-in for the game's Particle: plain, only what the mod calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.create();
    protected double xo, yo, zo;
    protected double x, y, z;
    protected double xd, yd, zd;
    protected boolean onGround;
    protected boolean hasPhysics = true;
    protected boolean removed;
    protected int age;
    protected int lifetime;
    protected float gravity;
    protected float friction = 0.98F;
    protected float roll, oRoll;
    protected float alpha = 1.0F;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        // Velocity is taken as given; the game's Particle jitters it randomly, rescales it and
        // adds a small upward push.
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // Falls by its gravity, moves, slows by its friction, and dies when its lifetime is up.
    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction;
        yd *= friction;
        zd *= friction;
        if (onGround) {
            xd *= 0.7F;
            zd *= 0.7F;
        }
    }

    // With physics, a move into a non-air block is stopped on that axis (a plain block-map check).
    public void move(double dx, double dy, double dz) {
        if (hasPhysics) {
            if (blocked(x + dx, y, z)) dx = 0;
            if (blocked(x, y + dy, z)) {
                onGround = dy < 0;
                dy = 0;
            } else {
                onGround = false;
            }
            if (blocked(x, y, z + dz)) dz = 0;
        }
        setPos(x + dx, y + dy, z + dz);
    }

    private boolean blocked(double x, double y, double z) {
        return !level.getBlockState(BlockPos.containing(x, y, z)).isAir();
    }

    public void remove() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    public abstract ParticleRenderType getRenderType();
}
