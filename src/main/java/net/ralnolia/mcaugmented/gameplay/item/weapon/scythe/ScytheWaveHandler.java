/*
 * Launches a short-range damaging wave from a scythe held by a server player and moves it forward
 * each tick until it hits a block or reaches its range. A launch needs Sweeping Edge on the held
 * scythe and an expired cooldown, which is stored in the player's persistent data. tryLaunch puts
 * the wave in a static list, and each server level's post-tick event advances only that level's
 * waves. Each wave damages every eligible living entity inside a box around it at most once,
 * through ScytheEnchantmentHandler.hit. A thread-local flag is set during that call so other
 * handlers can tell wave damage apart.
 */
package net.ralnolia.mcaugmented.gameplay.item.weapon.scythe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.ralnolia.mcaugmented.item.ScytheItem;
import net.ralnolia.mcaugmented.particle.ModParticles;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = "mc_augmented")
public final class ScytheWaveHandler {

    /**
     * This key holds the game time at which the player may next launch. A player with no stored
     * value reads as 0, so the first launch passes the check.
     */
    private static final String WAVE_COOLDOWN_KEY = "mcaugmentedScytheWaveCooldown";
    /**
     * WAVE_SPEED is the distance in blocks the wave moves each tick; WAVE_RANGE is the distance at
     * which it stops.
     */
    private static final double WAVE_SPEED = 0.6D;
    private static final double WAVE_RANGE = 8.0D;
    private static final double START_Y_OFFSET = -0.35D;
    private static final double START_FORWARD_OFFSET = 0.7D;
    /**
     * The hit box stays axis-aligned and does not turn with the wave direction: 4 blocks wide on X
     * and Z and 1.6 blocks tall, centred on the wave.
     */
    private static final double HITBOX_HALF_WIDTH = 2.0D;
    private static final double HITBOX_HALF_HEIGHT = 0.8D;

    /**
     * A wave stays in this list from launch until tick returns false or its level unloads. The
     * list is shared by all levels.
     */
    private static final List<ActiveWave> ACTIVE_WAVES = new ArrayList<>();
    // Set while a wave applies its hit, so other handlers can tell wave damage apart
    private static final ThreadLocal<Boolean> PROCESSING_WAVE_HIT = new ThreadLocal<>();

    /**
     * This returns true only while checkEntityHits is inside its call to
     * ScytheEnchantmentHandler.hit on the current thread.
     */
    public static boolean isProcessingWaveHit() {
        return Boolean.TRUE.equals(PROCESSING_WAVE_HIT.get());
    }

    /**
     * Levels above 3 fall to the default, so a level 4 enchantment gets the same 200-tick cooldown
     * as level 1.
     */
    private static int getWaveCooldownTicks(int sweepingLevel) {
        return switch (sweepingLevel) {
            case 1 -> 200;
            case 2 -> 140;
            case 3 -> 100;
            default -> 200;
        };
    }

    /**
     * Unlisted levels fall back to level 1 damage here too.
     */
    private static float getWaveDamage(int sweepingLevel) {
        return switch (sweepingLevel) {
            case 1 -> 5.0F;
            case 2 -> 7.0F;
            case 3 -> 9.0F;
            default -> 5.0F;
        };
    }

    public static void tryLaunch(ServerPlayer player) {
        ItemStack heldWeapon = player.getMainHandItem();

        if (!(heldWeapon.getItem() instanceof ScytheItem)) {
            return;
        }

        HolderLookup.RegistryLookup<Enchantment> enchantmentRegistry =
            player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);

        int sweepingLevel = heldWeapon.getEnchantmentLevel(enchantmentRegistry.getOrThrow(Enchantments.SWEEPING_EDGE));

        // A scythe without Sweeping Edge cannot launch a wave.
        if (sweepingLevel <= 0) {
            return;
        }

        int cooldownTicks = getWaveCooldownTicks(sweepingLevel);
        float waveDamage = getWaveDamage(sweepingLevel);
        long currentTime = player.level().getGameTime();
        long readyTime = player.getPersistentData().getLong(WAVE_COOLDOWN_KEY);

        // Launching is allowed once the current game time reaches the stored ready time.
        if (currentTime < readyTime) {
            return;
        }

        ServerLevel serverLevel = player.serverLevel();
        Vec3 direction = player.getLookAngle();

        // This guards against a zero-length look vector, which could not be normalized.
        if (direction.lengthSqr() < 1.0E-6D) {
            return;
        }

        direction = direction.normalize();
        // The wave starts 0.35 blocks below eye height and 0.7 blocks ahead along the look
        // direction.
        Vec3 startPosition = player.getEyePosition()
            .add(0.0D, START_Y_OFFSET, 0.0D)
            .add(direction.scale(START_FORWARD_OFFSET));

        // The cooldown is written only after every check passes, so a rejected attempt does not
        // use it up.
        player.getPersistentData().putLong(WAVE_COOLDOWN_KEY, currentTime + cooldownTicks);

        // The wave keeps a copy of the stack, so changes to the held item after launch do not
        // change what its hits use.
        ItemStack weaponSnapshot = heldWeapon.copy();
        ACTIVE_WAVES.add(new ActiveWave(serverLevel, player, startPosition, direction, waveDamage, weaponSnapshot));
    }

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        // An explicit iterator lets finished waves be removed while the list is being walked.
        Iterator<ActiveWave> iterator = ACTIVE_WAVES.iterator();

        while (iterator.hasNext()) {
            ActiveWave wave = iterator.next();

            // Each level's tick advances only its own waves, so every wave moves once per tick of
            // its own level.
            if (wave.level != serverLevel) {
                continue;
            }

            if (!wave.tick()) {
                iterator.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Waves of an unloading level are dropped so that the list holds no references to that
        // level.
        ACTIVE_WAVES.removeIf(wave -> wave.level == serverLevel);
    }

    private static final class ActiveWave {
        private final ServerLevel level;
        private final Vec3 direction;
        private final ServerPlayer owner;
        /**
         * This set holds the ids of entities this wave has already hit. The wave's box overlaps
         * the same entity over several ticks, and this set keeps each one to a single hit.
         */
        private final Set<Integer> hitEntities = new HashSet<>();
        private final float damage;
        private final ItemStack weapon;

        private Vec3 position;
        private double travelledDistance = 0.0D;

        private ActiveWave(ServerLevel level, ServerPlayer owner, Vec3 position, Vec3 direction, float damage, ItemStack weapon) {
            this.level = level;
            this.owner = owner;
            this.position = position;
            this.direction = direction;
            this.damage = damage;
            this.weapon = weapon;
        }

        private void spawnWaveParticle(Vec3 particlePosition) {
            level.sendParticles(
                ModParticles.SCYTHE_WAVE,
                particlePosition.x,
                particlePosition.y,
                particlePosition.z,
                1,
                0.0D,
                0.0D,
                0.0D,
                0.0D
            );
        }

        private void checkEntityHits() {
            AABB hitBox = new AABB(
                position.x - HITBOX_HALF_WIDTH,
                position.y - HITBOX_HALF_HEIGHT,
                position.z - HITBOX_HALF_WIDTH,
                position.x + HITBOX_HALF_WIDTH,
                position.y + HITBOX_HALF_HEIGHT,
                position.z + HITBOX_HALF_WIDTH
            );

            for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, hitBox)) {
                // The owner, dead entities and the owner's allies are skipped, as are pets owned
                // by the owner and marker armor stands below.
                if (target == owner || !target.isAlive() || owner.isAlliedTo(target)) {
                    continue;
                }

                if (target instanceof TamableAnimal tamable && tamable.isOwnedBy(owner)) {
                    continue;
                }

                if (target instanceof ArmorStand armorStand && armorStand.isMarker()) {
                    continue;
                }

                // An id is recorded only once the target has passed every filter.
                if (!hitEntities.add(target.getId())) {
                    continue;
                }

                // The previous value is saved and restored in the finally block, so a nested wave
                // hit does not clear a flag an outer caller had set.
                Boolean previous = PROCESSING_WAVE_HIT.get();
                PROCESSING_WAVE_HIT.set(true);
                try {
                    ScytheEnchantmentHandler.hit(
                        level,
                        owner,
                        target,
                        weapon,
                        damage,
                        0.5F,
                        direction,
                        true
                    );
                } finally {
                    if (previous == null) {
                        PROCESSING_WAVE_HIT.remove();
                    } else {
                        PROCESSING_WAVE_HIT.set(previous);
                    }
                }
            }
        }

        /**
         * tick returns false when the wave should be removed.
         */
        private boolean tick() {
            Vec3 nextPosition = position.add(direction.scale(WAVE_SPEED));
            // This ray-casts from the current position to the next one against block collision
            // shapes and ignores fluids. Hitting any block ends the wave before it moves, spawns a
            // particle or checks for entity hits that tick.
            HitResult blockHit = level.clip(new ClipContext(
                position,
                nextPosition,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                owner
            ));

            if (blockHit.getType() != HitResult.Type.MISS) {
                return false;
            }

            position = nextPosition;
            travelledDistance += WAVE_SPEED;
            spawnWaveParticle(position);
            checkEntityHits();

            // With steps of 0.6, the total is about 7.8 after 13 ticks, so the wave continues.
            // After the 14th tick it is about 8.4, so the wave ends after its final particle and
            // hit check.
            return travelledDistance < WAVE_RANGE;
        }
    }
}
