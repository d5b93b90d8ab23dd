/*
 * Summons a group of minions around a drowned necromancer boss in two phases. First, every minion
 * is created and given a position without touching the world. Only if all of them succeed are they
 * finalized, equipped, tagged and added to the level. If adding one fails, the ones already added
 * are discarded, so the whole group appears or none of it does. The formation decides which slots
 * are skeletons, the boss's summon tier (rolled per minion when MIXED) decides each entity type,
 * and the added list is handed to the boss through commitSummon before particles mark each minion.
 */
package net.ralnolia.mcaugmented.gameplay.mobs.necromancer;

import java.util.ArrayList;
import java.util.List;

import net.ralnolia.mcaugmented.entity.zombie.DrownedNecromancerEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.EventHooks;

public final class NecromancerSummonSpawner {
    private NecromancerSummonSpawner() {
    }

    /**
     * Layout of skeleton versus non-skeleton slots; VILLAGERS has no skeletons like DROWNED but
     * never gets the trident, so every member ends with an empty main hand.
     */
    private enum Formation {
        MIXED, DROWNED, SKELETONS, VILLAGERS
    }

    /**
     * Returns false and leaves the level unchanged when the target is dead, the boss cannot summon
     * a full group, a type cannot be created or placed, or the level rejects a minion (after
     * rolling back the earlier ones).
     */
    public static boolean spawnGroup(ServerLevel level, DrownedNecromancerEntity boss, LivingEntity target, boolean villagersOnly) {
        if (!target.isAlive() || !boss.canSummonFullGroup()) {
            return false;
        }

        // VILLAGERS is only used when explicitly requested; the random pick covers the first three formations
        Formation formation = villagersOnly
                ? Formation.VILLAGERS
                : Formation.values()[boss.getRandom().nextInt(3)];

        List<Mob> prepared = new ArrayList<>(NecromancerSummonRules.MINIONS_PER_SUMMON);
        for (int i = 0; i < NecromancerSummonRules.MINIONS_PER_SUMMON; i++) {
            // Example: SKELETONS makes slots 0 to 2 skeletons and the rest non-skeletons; MIXED
            // makes slots 0 and 1 non-skeletons and slot 2 onward skeletons.
            boolean skeleton = switch (formation) {
                case DROWNED, VILLAGERS -> false;
                case SKELETONS -> i < 3;
                case MIXED -> i >= 2;
            };

            // Resolved per slot so a MIXED boss can give each minion its own tier.
            NecromancerSummonTier actualTier = resolveTier(boss);

            Mob mob = create(level, skeleton, actualTier);

            // Earlier prepared minions are not in the level yet, so they are passed in for the
            // overlap check; one failure aborts the whole group before anything is spawned.
            if (mob == null || !findPosition(level, boss, mob, prepared)) {
                return false;
            }

            prepared.add(mob);
        }

        List<Mob> added = new ArrayList<>(prepared.size());
        for (int i = 0; i < prepared.size(); i++) {
            Mob mob = prepared.get(i);
            // Finalization runs before the main hand is set below, so the override replaces
            // whatever finalization put there.
            EventHooks.finalizeMobSpawn(mob, level, level.getCurrentDifficultyAt(mob.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
            // In SKELETONS, slot 3 is the first non-skeleton, so it is the one that gets the
            // trident.
            boolean trident = (formation == Formation.DROWNED || formation == Formation.SKELETONS) && i == 3;
            // Must stay identical to the switch in the first loop, or equipment would be applied
            // to the wrong slots.
            boolean isSkeleton = switch (formation) {
                case DROWNED, VILLAGERS -> false;
                case SKELETONS -> i < 3;
                case MIXED -> i >= 2;
            };
            // Skeletons keep their finalized main hand; every other minion gets either the trident
            // or an empty hand.
            if (!isSkeleton) {
                mob.setItemSlot(EquipmentSlot.MAINHAND, trident ? new ItemStack(Items.TRIDENT) : ItemStack.EMPTY);
            }
            mob.setCanPickUpLoot(false);
            mob.setPersistenceRequired();
            NecromancerMinionData.markSummoned(mob, boss);
            mob.addTag("mca_necromancer_minion");
            mob.setTarget(target);
            // On rejection, everything added so far is discarded so no partial group is left
            // behind.
            if (!level.addFreshEntity(mob)) {
                for (Mob spawned : added) {
                    spawned.discard();
                }
                return false;
            }
            added.add(mob);
        }

        // The boss receives only minions that actually entered the level.
        boss.commitSummon(added);

        for (Mob minion : added) {
            double cx = minion.getX();
            // Particles are centered at mid-height and spread over 40% of the bounding box height.
            double cy = minion.getY() + minion.getBbHeight() * 0.5D;
            double cz = minion.getZ();
            level.sendParticles(ParticleTypes.SOUL, cx, cy, cz, 18, 0.35D, minion.getBbHeight() * 0.4D, 0.35D, 0.025D);
            level.sendParticles(ParticleTypes.POOF, cx, cy, cz, 9, 0.35D, minion.getBbHeight() * 0.4D, 0.35D, 0.02D);

            // Bubbles are added only when the minion's block holds water.
            if (level.getFluidState(minion.blockPosition()).is(FluidTags.WATER)) {
                level.sendParticles(ParticleTypes.BUBBLE, cx, cy, cz, 12, 0.3D, minion.getBbHeight() * 0.4D, 0.3D, 0.02D);
            }
        }

        return true;
    }

    private static NecromancerSummonTier resolveTier(DrownedNecromancerEntity boss) {
        NecromancerSummonTier tier = boss.getSummonTier();
        // For MIXED, nextInt(3) gives an id from 0 to 2 for fromId; any other tier is returned
        // unchanged.
        return tier == NecromancerSummonTier.MIXED
                ? NecromancerSummonTier.fromId(boss.getRandom().nextInt(3))
                : tier;
    }

    /**
     * Maps the skeleton flag and tier to a registry id, e.g. a TIER_2 skeleton becomes
     * mc_augmented:sunken_skeleton_fire_coral. Only a TIER_1 non-skeleton uses the minecraft
     * namespace. Returns null if the type is unregistered or the entity is not a Mob. MIXED
     * throws, so the tier must be resolved first.
     */
    private static Mob create(ServerLevel level, boolean skeleton, NecromancerSummonTier tier) {
        String id = skeleton
                ? switch (tier) {
            case TIER_1 -> "sunken_skeleton_bubble_coral";
            case TIER_2 -> "sunken_skeleton_fire_coral";
            case TIER_3 -> "sunken_skeleton_horn_coral";
            case MIXED -> throw new IllegalStateException("Mixed must be resolved per minion");
        }
                : switch (tier) {
            case TIER_1 -> "drowned";
            case TIER_2 -> "reef_drowned";
            case TIER_3 -> "deep_drowned";
            case MIXED -> throw new IllegalStateException("Mixed must be resolved per minion");
        };

        String namespace = (!skeleton && tier == NecromancerSummonTier.TIER_1) ? "minecraft" : "mc_augmented";
        ResourceLocation key = ResourceLocation.fromNamespaceAndPath(namespace, id);
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getOptional(key).orElse(null);
        if (type == null) {
            return null;
        }
        Entity entity = type.create(level);
        return entity instanceof Mob mob ? mob : null;
    }

    /**
     * Up to 28 random tries. The first spot that passes every check is kept, and the mob is left
     * at it; a failed search leaves the mob at the last tried spot.
     */
    private static boolean findPosition(ServerLevel level, DrownedNecromancerEntity boss, Mob mob, List<Mob> alreadyPrepared) {
        for (int tryIndex = 0; tryIndex < 28; tryIndex++) {
            double angle = boss.getRandom().nextDouble() * Math.PI * 2.0D;
            // The radius runs from 2.5 up to just under 6 blocks from the boss horizontally.
            double radius = 2.5D + boss.getRandom().nextDouble() * 3.5D;
            double x = boss.getX() + Math.cos(angle) * radius;
            double z = boss.getZ() + Math.sin(angle) * radius;
            // In water, nextInt(5) - 2 shifts y by -2 to +2; on land, the boss's own y is used.
            double y = boss.getY() + (boss.isInWater() ? boss.getRandom().nextInt(5) - 2 : 0);
            BlockPos pos = BlockPos.containing(x, y, z);

            // Skips spots in unloaded chunks or outside the world border.
            if (!level.hasChunkAt(pos) || !level.getWorldBorder().isWithinBounds(pos)) {
                continue;
            }

            // Underwater spots must themselves be water; land spots need a block below with a
            // sturdy top face to stand on.
            if (boss.isInWater()) {
                if (!level.getFluidState(pos).is(FluidTags.WATER)) {
                    continue;
                }
            } else {
                BlockPos below = pos.below();
                if (!level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)) {
                    continue;
                }
            }

            mob.moveTo(x, y, z, boss.getRandom().nextFloat() * 360.0F, 0.0F);
            // Rejects block collision and any overlap with the boss's own box.
            if (!level.noCollision(mob) || mob.getBoundingBox().intersects(boss.getBoundingBox())) {
                continue;
            }

            boolean overlapsPrepared = false;
            for (Mob previous : alreadyPrepared) {
                if (previous.getBoundingBox().intersects(mob.getBoundingBox())) {
                    overlapsPrepared = true;
                    break;
                }
            }

            if (!overlapsPrepared) {
                return true;
            }
        }

        return false;
    }
}
