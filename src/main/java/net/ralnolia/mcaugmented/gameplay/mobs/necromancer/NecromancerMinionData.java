package net.ralnolia.mcaugmented.gameplay.mobs.necromancer;

import java.util.UUID;

import net.ralnolia.mcaugmented.entity.zombie.DrownedNecromancerEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Mob;

/**
 * Persistent metadata for minions spawned by the Drowned Necromancer.
 *
 * - {@code OwnerUUID}: the necromancer that summoned the minion.
 * - {@code AgeTicks}: incremented server-side and consumed by
 *   {@link #shouldDecay(net.minecraft.world.entity.Mob)} to implement the
 *   summoned-minion despawn rule.
 */
public final class NecromancerMinionData {

    private static final String ROOT_KEY = "MCAugmentedNecromancerMinion";
    private static final String OWNER_KEY = "OwnerUUID";
    private static final String AGE_KEY = "AgeTicks";

    /**
     * 30 seconds at 20 TPS. Summoned minions are forced to decay after this
     * point to prevent infinite minion stockpiling.
     */
    private static final int MAX_AGE_TICKS = 30 * 20;

    private NecromancerMinionData() {}

    public static void markSummoned(Mob mob, DrownedNecromancerEntity owner) {
        // Marking is server-side only; client copies stay unmarked.
        if (mob.level().isClientSide()) {
            return;
        }

        CompoundTag tag = new CompoundTag();
        tag.putUUID(OWNER_KEY, owner.getUUID());
        tag.putInt(AGE_KEY, 0);
        // Replaces any existing marker, resetting age to 0 and owner.
        mob.getPersistentData().put(ROOT_KEY, tag);
    }

    public static boolean isSummoned(Mob mob) {
        return getMarker(mob) != null;
    }

    public static UUID getOwnerUUID(Mob mob) {
        CompoundTag tag = getMarker(mob);
        return tag == null ? null : tag.getUUID(OWNER_KEY);
    }

    public static int getAgeTicks(Mob mob) {
        CompoundTag tag = getMarker(mob);
        // Negative stored ages read as 0.
        return tag == null ? 0 : Math.max(0, tag.getInt(AGE_KEY));
    }

    public static void incrementAge(Mob mob) {
        if (mob.level().isClientSide()) {
            return;
        }

        CompoundTag tag = getMarker(mob);
        if (tag == null) {
            return;
        }

        int age = Math.max(0, tag.getInt(AGE_KEY));
        // Age stops at Integer.MAX_VALUE instead of overflowing negative.
        if (age < Integer.MAX_VALUE) {
            tag.putInt(AGE_KEY, age + 1);
        }
    }

    public static boolean shouldDecay(Mob mob) {
        return isSummoned(mob) && getAgeTicks(mob) >= MAX_AGE_TICKS;
    }

    private static CompoundTag getMarker(Mob mob) {
        CompoundTag persistentData = mob.getPersistentData();
        // The marker must be a compound; a marker without an owner UUID counts as not summoned.
        if (!persistentData.contains(ROOT_KEY, Tag.TAG_COMPOUND)) {
            return null;
        }
        CompoundTag tag = persistentData.getCompound(ROOT_KEY);
        return tag.hasUUID(OWNER_KEY) ? tag : null;
    }
}
