/*
 * Makes a bubble bow arrow that damages a living target spawn a fresh arrow aimed at the nearest
 * other valid enemy within 8 blocks. The hit arrow's ricochet count is read and zeroed, and its
 * set of already-hit entity ids is copied with the new victim added. findNextTarget then picks the
 * closest visible candidate not in that set. The new arrow inherits ammo, weapon, crit flag,
 * shooter and the hit set, carries one fewer ricochet, and starts near the victim's centre flying
 * toward the next target.
 */
package net.ralnolia.mcaugmented.gameplay.item.weapon.bubblebow;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.ralnolia.mcaugmented.api.BubbleBowArrowAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "mc_augmented")
public final class BubbleBursterRicochetHandler {
    private static final double RICOCHET_RADIUS = 8.0D;
    private static final double RICOCHET_RADIUS_SQR = RICOCHET_RADIUS * RICOCHET_RADIUS;

    private BubbleBursterRicochetHandler() {}

    @SubscribeEvent
    public static void onSuccessfulArrowDamage(LivingDamageEvent.Post event) {
        if (!(event.getEntity().level() instanceof ServerLevel level)) return;
        if (event.getNewDamage() <= 0.0F) return;
        if (!(event.getSource().getDirectEntity() instanceof AbstractArrow arrow)) return;
        if (!(arrow.getOwner() instanceof LivingEntity shooter)) return;

        BubbleBowArrowAccess state = (BubbleBowArrowAccess) arrow;
        if (!state.mcAugmented$isBubbleBowArrow()) return;
        if (state.mcAugmented$getRemainingRicochets() <= 0) return;

        int remaining = state.mcAugmented$getRemainingRicochets();
        // Zeroing the old arrow first means a second damage event from the same arrow cannot spawn
        // another ricochet, and the chain ends here if no target or arrow item is found below.
        state.mcAugmented$setRemainingRicochets(0);

        LivingEntity justHit = event.getEntity();

        // Copied so the old arrow's own set is left unchanged; adding the victim keeps the chain
        // from bouncing back to it.
        Set<UUID> hitTargets = new HashSet<>(state.mcAugmented$getRicochetHitTargets());
        hitTargets.add(justHit.getUUID());

        Vec3 from = justHit.getBoundingBox().getCenter();
        LivingEntity nextTarget = findNextTarget(level, shooter, from, hitTargets);
        if (nextTarget == null) return;

        ItemStack ammo = arrow.getPickupItemStackOrigin().copy();
        ItemStack weapon = arrow.getWeaponItem().copy();

        // Only ArrowItem stacks can build a new arrow; other ammo ends the chain without a
        // ricochet.
        if (!(ammo.getItem() instanceof ArrowItem arrowItem)) return;

        AbstractArrow nextArrow = arrowItem.createArrow(level, ammo, shooter, weapon);

        BubbleBowArrowAccess nextState = (BubbleBowArrowAccess) nextArrow;
        nextState.mcAugmented$setBubbleBowArrow(true);
        nextState.mcAugmented$setRemainingRicochets(remaining - 1);
        nextState.mcAugmented$getRicochetHitTargets().addAll(hitTargets);

        // Halved only on the bounce made with 2 ricochets left: base 2.0 with remaining 2 gives
        // the next arrow 1.0 and 1 ricochet, and that arrow then passes on 1.0 unchanged with 0
        // left.
        nextArrow.setBaseDamage(arrow.getBaseDamage() * (remaining == 2 ? 0.50D : 1.00D));
        nextArrow.setCritArrow(arrow.isCritArrow());
        nextArrow.pickup = AbstractArrow.Pickup.DISALLOWED;

        Vec3 direction = nextTarget.getBoundingBox().getCenter().subtract(from).normalize();
        // normalize gives a zero vector for near-coincident points, and shooting along it would
        // give the arrow no direction.
        if (direction.lengthSqr() < 0.00000001D) return;

        // Spawned 0.35 blocks from the victim's centre, toward the next target.
        nextArrow.setPos(from.add(direction.scale(0.35D)));

        // Keeps the old arrow's speed but never goes below 1.5; zero inaccuracy makes the bounce
        // fly straight at the target.
        float speed = (float) Math.max(1.5D, arrow.getDeltaMovement().length());
        nextArrow.shoot(direction.x, direction.y, direction.z, speed, 0.0F);

        level.addFreshEntity(nextArrow);
    }

    private static LivingEntity findNextTarget(
            ServerLevel level,
            LivingEntity shooter,
            Vec3 from,
            Set<UUID> hitTargets
    ) {
        LivingEntity closest = null;
        // Starting the best distance at the squared radius turns the cubic search box into an
        // 8-block sphere. A candidate at exactly the current best distance replaces the pick,
        // because only strictly greater distances are skipped.
        double bestDistanceSq = RICOCHET_RADIUS_SQR;

        AABB searchBox = new AABB(from, from).inflate(RICOCHET_RADIUS);

        for (LivingEntity candidate : level.getEntitiesOfClass(LivingEntity.class, searchBox)) {
            if (!candidate.isAlive()) continue;
            if (candidate == shooter) continue;
            if (hitTargets.contains(candidate.getUUID())) continue;

            // Besides allies, all armor stands and any pet owned by a player shooter are excluded.
            if (shooter.isAlliedTo(candidate)) continue;

            if (candidate instanceof ArmorStand) continue;

            if (shooter instanceof Player player && candidate instanceof TamableAnimal tameable) {
                if (tameable.isOwnedBy(player)) continue;
            }

            Vec3 to = candidate.getBoundingBox().getCenter();
            double distanceSq = from.distanceToSqr(to);

            if (distanceSq > bestDistanceSq) continue;
            // Skips a candidate centred at the hit point, whose direction could not be normalized.
            if (distanceSq < 0.00000001D) continue;

            ClipContext context = new ClipContext(
                    from,
                    to,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    shooter
            );

            // The ray runs between the two bounding-box centres against block collision shapes
            // only, ignoring fluids; any block hit disqualifies the candidate.
            HitResult wall = level.clip(context);
            if (wall.getType() != HitResult.Type.MISS) continue;

            bestDistanceSq = distanceSq;
            closest = candidate;
        }

        return closest;
    }
}
