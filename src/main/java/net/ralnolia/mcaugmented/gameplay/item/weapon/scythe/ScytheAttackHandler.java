/*
 * Records the player's attack strength when an attack begins. When a scythe is in the main hand,
 * the sweep handler cancels the vanilla sweep and, on the server with a strength of at least 0.9,
 * runs performScytheSweep. That sweep hits every eligible living entity within 4 horizontal blocks
 * in the front half of the player's view, except the primary target, for 7 base damage through
 * ScytheEnchantmentHandler. It then plays the sweep sound and particle.
 */
package net.ralnolia.mcaugmented.gameplay.item.weapon.scythe;

import net.ralnolia.mcaugmented.item.ScytheItem;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.SweepAttackEvent;

/**
 * Replaces the vanilla sword-style sweep with a scythe-specific AOE.
 */
@EventBusSubscriber
public class ScytheAttackHandler {
    private static final double RANGE = 4.0;
    private static final double ANGLE = 180.0;
    private static final float SECONDARY_DAMAGE = 7.0F;
    private static final float ATTACK_STRENGTH_PARTIAL_TICK = 0.5F;
    private static final float MIN_ATTACK_STRENGTH = 0.9F;
    private static final double RANGE_SQR = RANGE * RANGE;
    /**
     * A 180 degree arc makes MINIMUM_DOT cos 90°, about 0, so anything in the half-plane ahead of
     * the player qualifies.
     */
    private static final double MINIMUM_DOT = Math.cos(Math.toRadians(ANGLE / 2.0D));
    // The game resets the attack strength before it asks about the sweep, so it is read as the attack starts.
    private static final ThreadLocal<Float> ATTACK_STRENGTH = ThreadLocal.withInitial(() -> 0.0F);

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        // The value stays on this thread until the next attack overwrites it; the initial 0.0
        // means a sweep with no recorded attack is skipped.
        ATTACK_STRENGTH.set(event.getEntity().getAttackStrengthScale(ATTACK_STRENGTH_PARTIAL_TICK));
    }

    @SubscribeEvent
    public static void onSweepAttack(SweepAttackEvent event) {
        Player player = event.getEntity();

        if (!(player.getMainHandItem().getItem() instanceof ScytheItem)) return;

        // Disable the vanilla sweep; the scythe applies its own sweep damage below.
        event.setSweeping(false);

        // The vanilla sweep is disabled on both sides, but scythe damage is dealt only on the
        // server.
        if (player.level().isClientSide()) return;
        // A swing at 0.85 charge still loses the vanilla sweep but deals no scythe sweep.
        if (ATTACK_STRENGTH.get() < MIN_ATTACK_STRENGTH) return;
        if (!(event.getTarget() instanceof LivingEntity primaryTarget)) return;

        performScytheSweep(player, primaryTarget);
    }

    private static void performScytheSweep(Player player, LivingEntity primaryTarget) {
        if (!(player.level() instanceof ServerLevel serverLevel)) return;

        ItemStack weapon = player.getMainHandItem();
        // The box reaches 4 blocks sideways and 1.5 up and down; the horizontal distance check
        // below trims it to a circle.
        AABB searchBox = player.getBoundingBox().inflate(RANGE, 1.5, RANGE);
        Vec3 look = player.getLookAngle();
        Vec3 horizontalLook = new Vec3(look.x, 0.0D, look.z).normalize();

        for (LivingEntity target : player.level().getEntitiesOfClass(LivingEntity.class, searchBox)) {
            if (target == player || target == primaryTarget) continue;
            if (!target.isAlive() || player.isAlliedTo(target)) continue;

            if (target instanceof TamableAnimal tamable && tamable.isOwnedBy(player)) continue;
            // Only marker armor stands are skipped; normal ones can be hit.
            if (target instanceof ArmorStand armorStand && armorStand.isMarker()) continue;

            double dx = target.getX() - player.getX();
            double dz = target.getZ() - player.getZ();
            double horizontalDistanceSquared = dx * dx + dz * dz;
            // Distances are horizontal only: a target at dx 3, dz 3 has 18 > 16 and is skipped,
            // and one in the player's own column is skipped because it has no direction.
            if (horizontalDistanceSquared <= 1.0E-7D || horizontalDistanceSquared > RANGE_SQR) continue;
            if (!player.hasLineOfSight(target)) continue;

            Vec3 directionToTarget = new Vec3(dx, 0.0D, dz).normalize();
            // With the player looking along +x, a target at dx 2, dz 1 gives a dot of about 0.89
            // and is hit; one at dx -2 gives a negative dot and is not.
            if (horizontalLook.dot(directionToTarget) < MINIMUM_DOT) continue;

            // Full enchantment bonus (multiplier 1.0), a push along the player-to-target offset,
            // and the melee slow duration since isWave is false.
            ScytheEnchantmentHandler.hit(
                    serverLevel,
                    player,
                    target,
                    weapon,
                    SECONDARY_DAMAGE,
                    1.0F,
                    new Vec3(dx, 0.0D, dz),
                    false
            );
        }

        // Sound and particle play after the loop even when no secondary target was hit.
        spawnSweepEffects(player);
    }

    private static void spawnSweepEffects(Player player) {
        // A null player sends the sound to everyone nearby, including the swinging player.
        player.level().playSound(
                null,
                player.getX(),
                player.getY(),
                player.getZ(),
                SoundEvents.PLAYER_ATTACK_SWEEP,
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );

        if (player.level() instanceof ServerLevel serverLevel) {
            Vec3 look = player.getLookAngle();
            // One sweep particle, one block ahead of the player and one block up, with no spread
            // or speed.
            serverLevel.sendParticles(
                    ParticleTypes.SWEEP_ATTACK,
                    player.getX() + look.x,
                    player.getY() + 1.0D,
                    player.getZ() + look.z,
                    1,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0D
            );
        }
    }
}
