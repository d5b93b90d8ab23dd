// Stand-in for the game's ClientLevel: plain, only what the mod calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    // Every particle the client was asked to show, so a frame's particles can be seen.
    public final List<AddedParticle> addedParticles = new ArrayList<>();

    public ClientLevel() {
        super(true);
    }

    @Override
    public void addParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        addedParticles.add(new AddedParticle(options, x, y, z, xd, yd, zd));
    }

    public record AddedParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
    }
}
