// Stand-in for the game's Level: plain, only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;
import net.neoforged.neoforge.event.entity.*;

// One flat world: sparse block, fluid and biome maps, an entity list, clocks and settings kept in
// plain fields, and lists recording what was played for anyone to inspect.
public abstract class Level implements LevelAccessor {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, FluidState> fluids = new HashMap<>();
    public final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();
    public Holder<Biome> defaultBiome = Biomes.holder(Biomes.PLAINS);
    public final List<Entity> entities = new ArrayList<>();
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    public final List<LevelEventRecord> levelEvents = new ArrayList<>();
    public long gameTime;
    public long dayTime;
    public Difficulty difficulty = Difficulty.NORMAL;
    public int lightLevel;
    private final GameRules gameRules = new GameRules();
    private final WorldBorder worldBorder = new WorldBorder();
    private DamageSources damageSources;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public record PlayedSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
    }

    public record LevelEventRecord(int type, BlockPos pos, int data) {
    }

    public boolean isClientSide() { return isClientSide; }

    public RegistryAccess registryAccess() { return RegistryAccess.INSTANCE; }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    public RandomSource getRandom() { return random; }

    public long getGameTime() { return gameTime; }

    /**
     * Uses a fixed day window of the clock; the game derives daytime from sky darkening instead.
     */
    public boolean isDay() {
        long t = dayTime % 24000L;
        return t < 13000L || t >= 23000L;
    }

    @Override
    public Difficulty getDifficulty() { return difficulty; }

    /**
     * Only the difficulty is passed, so clock, moon phase and chunk age play no part, unlike the
     * game.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(difficulty); }

    public GameRules getGameRules() { return gameRules; }

    public WorldBorder getWorldBorder() { return worldBorder; }

    public MinecraftServer getServer() { return null; }

    /**
     * Fixed at 63 in this stub; the game takes it from the world generator.
     */
    @Override
    public int getSeaLevel() { return 63; }

    public int getMaxBuildHeight() { return 320; }

    public boolean hasChunkAt(BlockPos pos) { return true; }

    /**
     * Returns the one lightLevel field for every position, unlike the game's per-position light.
     */
    @Override
    public int getMaxLocalRawBrightness(BlockPos pos) { return lightLevel; }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) { return biomes.getOrDefault(pos, defaultBiome); }

    // ---- blocks and fluids

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        FluidState fluid = fluids.get(pos);
        return fluid != null ? fluid : getBlockState(pos).getFluidState();
    }

    /**
     * Unlike the game, flags are ignored: no neighbour updates or block callbacks, and it reports
     * true even when nothing changed.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        // Unlike the game, the event data is 0 rather than the block's state id, and the drop is
        // the block's item, not its loot table.
        levelEvent(null, 2001, pos, 0);
        Item item = state.getBlock().asItem();
        if (dropBlock && !isClientSide && item != null) {
            addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(item)));
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    // Steps along the segment in 0.05 block steps and stops in the first block the context picks.
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), delta = ctx.getTo().subtract(from);
        // Sampling every 0.05 blocks treats shapes as whole blocks and can miss a corner the
        // segment only grazes, unlike the game's exact per-block traversal.
        int steps = Math.max(1, Mth.ceil(delta.length() / 0.05));
        BlockPos prev = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.add(delta.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(p);
            if (pos.equals(prev)) continue;
            if (!getBlockState(pos).getCollisionShape(this, pos).isEmpty()) {
                return new BlockHitResult(p, face(prev == null ? delta.reverse() : Vec3.atCenterOf(prev).subtract(Vec3.atCenterOf(pos))), pos, prev == null);
            }
            prev = pos;
        }
        return BlockHitResult.miss(ctx.getTo(), face(delta.reverse()), BlockPos.containing(ctx.getTo()));
    }

    private static Direction face(Vec3 d) {
        double ax = Math.abs(d.x), ay = Math.abs(d.y), az = Math.abs(d.z);
        if (ax >= ay && ax >= az) return d.x > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return d.y > 0 ? Direction.UP : Direction.DOWN;
        return d.z > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    public boolean noCollision(Entity entity) { return noCollision(entity, entity.getBoundingBox()); }

    public boolean noCollision(Entity entity, AABB box) {
        // Checks block shapes only as whole cells; the game also tests entities and the world
        // border.
        for (int x = Mth.floor(box.minX); x < Mth.ceil(box.maxX); x++)
            for (int y = Mth.floor(box.minY); y < Mth.ceil(box.maxY); y++)
                for (int z = Mth.floor(box.minZ); z < Mth.ceil(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!getBlockState(pos).getCollisionShape(this, pos).isEmpty()) return false;
                }
        return true;
    }

    // ---- entities

    @Override
    public boolean isUnobstructed(Entity entity) {
        return getEntitiesOfClass(Entity.class, entity.getBoundingBox(), e -> e != entity).isEmpty();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(e -> !e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box))
                .map(type::cast).filter(filter).collect(Collectors.toList());
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public Entity getEntity(int id) {
        return entities.stream().filter(e -> e.getId() == id).findFirst().orElse(null);
    }

    public Entity getEntity(UUID id) {
        return entities.stream().filter(e -> e.getUUID().equals(id)).findFirst().orElse(null);
    }

    public List<Entity> getAllEntities() { return entities; }

    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    // Called when an entity is removed (and swept by the server tick): drops it from the list and
    // fires EntityLeaveLevelEvent once.
    public void removeEntity(Entity entity, Entity.RemovalReason reason) {
        if (entities.remove(entity)) NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    // ---- sounds, particles, level events

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, x, y, z, BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound), source, volume, pitch);
    }

    public void playSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        record(player, x, y, z, new PlayLevelSoundEvent.AtPosition(this, new Vec3(x, y, z), sound, source, volume, pitch));
    }

    public void playSound(Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Holder<SoundEvent> holder = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound);
        record(player, entity.getX(), entity.getY(), entity.getZ(), new PlayLevelSoundEvent.AtEntity(entity, holder, source, volume, pitch));
    }

    private void record(Player player, double x, double y, double z, PlayLevelSoundEvent event) {
        if (NeoForge.EVENT_BUS.post(event).isCanceled() || event.getSound() == null) return;
        playedSounds.add(new PlayedSound(player, x, y, z, event.getSound().value(), event.getSource(), event.getNewVolume(), event.getNewPitch()));
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
    }

    public void levelEvent(Player player, int type, BlockPos pos, int data) { levelEvents.add(new LevelEventRecord(type, pos, data)); }

    public void levelEvent(int type, BlockPos pos, int data) { levelEvent(null, type, pos, data); }
}
