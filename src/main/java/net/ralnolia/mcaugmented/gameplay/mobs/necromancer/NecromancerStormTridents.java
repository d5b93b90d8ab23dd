/*
 * Spawns the necromancer's storm of falling tridents and handles what they do. spawnStorm places
 * up to seven tridents in a ring above the boss, tags each in persistent data and fires it
 * straight down. onImpact replaces the normal hit of a tagged trident with a small blast that
 * spares necromancers and summoned minions. onTridentTick counts each tagged trident's age and
 * removes it after 100 ticks, so misses do not linger.
 */
package net.ralnolia.mcaugmented.gameplay.mobs.necromancer;

import net.ralnolia.mcaugmented.entity.zombie.DrownedNecromancerEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "mc_augmented")
public final class NecromancerStormTridents {
    private static final String MARKER = "MCANecromancerStorm";
    private static final String AGE = "MCAStormAge";
    private static final int COUNT = 7;
    private static final double SPAWN_HEIGHT = 7.0D;
    private static final double IMPACT_RADIUS = 2.0D;
    private static final float IMPACT_DAMAGE = 5.0F;

    private NecromancerStormTridents() {
    }

    public static void spawnStorm(DrownedNecromancerEntity boss) {
        if (!(boss.level() instanceof ServerLevel level)) {
            return;
        }

        for (int i = 0; i < COUNT; i++) {
            // Each trident gets 2π/7 of the circle plus up to 0.5 radians of jitter. For i = 0,
            // random draws of 0.5 give an angle of 0.25 and a radius of 4, so the offset is about
            // (3.88, 0.99).
            double angle = Math.PI * 2.0D * i / COUNT + boss.getRandom().nextDouble() * 0.5D;
            double radius = 2.0D + boss.getRandom().nextDouble() * 4.0D;
            double x = boss.getX() + Math.cos(angle) * radius;
            double z = boss.getZ() + Math.sin(angle) * radius;
            double y = boss.getY() + 2.0D;

            BlockPos pos = BlockPos.containing(x, y, z);
            // A spot in an unloaded chunk, outside the world border or inside a solid block is
            // skipped, so a storm can hold fewer than seven tridents.
            if (!level.hasChunkAt(pos)
                    || !level.getWorldBorder().isWithinBounds(pos)
                    || !level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()) {
                continue;
            }

            // Climbs at most five free blocks and stops under the first solid block or at the
            // build limit, so a trident starts between 2 and 7 blocks above the boss's feet.
            for (int step = 1; step <= 5; step++) {
                BlockPos above = BlockPos.containing(x, y + 1.0D, z);
                if (above.getY() >= level.getMaxBuildHeight()
                        || !level.hasChunkAt(above)
                        || !level.getBlockState(above).getCollisionShape(level, above).isEmpty()) {
                    break;
                }
                y += 1.0D;
                pos = above;
            }

            ThrownTrident trident = new ThrownTrident(level, boss, new ItemStack(Items.TRIDENT));
            trident.setPos(x, y, z);
            // Pickup is disallowed so players cannot collect the boss's tridents.
            trident.pickup = AbstractArrow.Pickup.DISALLOWED;
            trident.getPersistentData().putBoolean(MARKER, true);
            trident.getPersistentData().putInt(AGE, 0);
            trident.shoot(0.0D, -1.0D, 0.0D, 0.9F, 0.0F);
            level.addFreshEntity(trident);
        }
    }

    private static boolean isStormTrident(Entity projectile) {
        return projectile instanceof ThrownTrident && projectile.getPersistentData().getBoolean(MARKER);
    }

    @SubscribeEvent
    public static void onImpact(ProjectileImpactEvent event) {
        if (!isStormTrident(event.getProjectile())) {
            return;
        }

        if (!(event.getProjectile().level() instanceof ServerLevel level)) {
            return;
        }

        ThrownTrident projectile = (ThrownTrident) event.getProjectile();
        HitResult hit = event.getRayTraceResult();

        Entity shooter = projectile.getOwner();
        // If the owner is gone or is not a necromancer, boss is null; damage is then magic, and
        // only players and iron golems are valid victims.
        DrownedNecromancerEntity boss = shooter instanceof DrownedNecromancerEntity necro ? necro : null;
        // A direct hit on an entity that may not be hurt is cancelled with no blast and no damage.
        if (hit instanceof EntityHitResult entityHit && !canHurt(boss, entityHit.getEntity())) {
            event.setCanceled(true);
            return;
        }

        // Valid hits are cancelled too, so the blast below is the only damage. It is centred on
        // the hit point, whether the trident struck a block or an entity.
        event.setCanceled(true);

        Vec3 center = hit.getLocation();
        AABB box = new AABB(center, center).inflate(IMPACT_RADIUS);

        // The box is a cube of side 4; the filter trims it to a sphere of radius 2 by comparing
        // squared distance with 4.
        for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class, box,
                e -> e.isAlive() && canHurt(boss, e) && e.distanceToSqr(center) <= IMPACT_RADIUS * IMPACT_RADIUS)) {
            if (boss != null) {
                victim.hurt(level.damageSources().mobAttack(boss), IMPACT_DAMAGE);
            } else {
                victim.hurt(level.damageSources().magic(), IMPACT_DAMAGE);
            }
        }

        level.sendParticles(ParticleTypes.EXPLOSION, center.x, center.y, center.z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.playSound(null, center.x, center.y, center.z, SoundEvents.GENERIC_EXPLODE, SoundSource.HOSTILE, 0.7F, 1.25F);
        projectile.discard();
    }

    private static boolean canHurt(DrownedNecromancerEntity boss, Entity entity) {
        // Allies are checked first, so even a boss targeting its own minion cannot hit it.
        if (isAlly(entity)) {
            return false;
        }
        return entity instanceof Player
                || entity instanceof IronGolem
                || (boss != null && boss.getTarget() == entity);
    }

    private static boolean isAlly(Entity entity) {
        return entity instanceof DrownedNecromancerEntity
                || (entity instanceof Mob mob && NecromancerMinionData.isSummoned(mob));
    }

    @SubscribeEvent
    public static void onTridentTick(EntityTickEvent.Post event) {
        Entity entity = event.getEntity();
        if (entity.level().isClientSide || !isStormTrident(entity)) {
            return;
        }

        CompoundTag data = entity.getPersistentData();
        int age = data.getInt(AGE) + 1;
        data.putInt(AGE, age);
        // Age starts at 0 and rises once per post-tick, so the trident is discarded on its 101st
        // tick.
        if (age > 100) {
            entity.discard();
        }
    }
}
