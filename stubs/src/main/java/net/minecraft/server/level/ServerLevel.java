// Stand-in for the game's ServerLevel: plain, only what the mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.*;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public final List<SentParticle> sentParticles = new ArrayList<>();
    // Chance per tick that a randomly ticking block gets its random tick (3 picks per 4096 blocks).
    public float randomTickChance = 3.0F / 4096.0F;
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
        server.addLevel(this);
    }

    public record SentParticle(ParticleOptions particle, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
    }

    @Override
    public ServerLevel getLevel() { return this; }

    @Override
    public MinecraftServer getServer() { return server; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(new SentParticle(particle, x, y, z, count, xDist, yDist, zDist, speed));
        // The game returns how many players the particles reached; this stub records the call in
        // sentParticles and returns count.
        return count;
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(this));
        gameTime++;
        dayTime++;
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet())) {
            // Each block rolls its own chance here; the game instead draws a fixed number of
            // random positions per section.
            if (e.getValue().isRandomlyTicking() && random.nextFloat() < randomTickChance) {
                e.getValue().randomTick(this, e.getKey(), random);
            }
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.isRemoved()) continue;
            if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.isRemoved()) removeEntity(entity, entity.getRemovalReason());
        }
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }
}
