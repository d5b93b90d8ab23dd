/*
 * Keeps per-level saved data with two owner-to-minion maps. One holds departures, meaning minions
 * recorded as gone from an owner. The other holds retired reservations, meaning minions an owner
 * still listed when it was retired. record adds a departure, unless the owner is retired, in which
 * case it only removes the minion from that owner's reservation. drain returns an owner's
 * departures and forgets them. retireOwner discards an owner's departures and reserves only the
 * listed minions not already among them. Both maps are saved as flat lists of owner/minion
 * compounds.
 */
package net.ralnolia.mcaugmented.gameplay.mobs.necromancer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * World-level record of summoned minions that departed from their owner,
 * keyed by owner UUID.
 *
 * The normal age/decay system still lives in {@link NecromancerMinionData};
 * this registry is global so it does not depend on the owner being loaded.
 */
public final class NecromancerMinionDepartures extends SavedData {

    /**
     * Name of this data in the level's data storage.
     */
    private static final String SAVE_NAME = "mc_augmented_necromancer_departures";
    private static final String ENTRIES = "Departures";
    private static final String RETIRED = "RetiredOwners";
    private static final String OWNER = "Owner";
    private static final String MINION = "Minion";

    private static final SavedData.Factory<NecromancerMinionDepartures> FACTORY =
            new SavedData.Factory<>(NecromancerMinionDepartures::new,
                    NecromancerMinionDepartures::load);

    /**
     * Departed minions for each owner, waiting to be drained.
     */
    private final Map<UUID, Set<UUID>> missing = new HashMap<>();
    /**
     * Minions still reserved by owners that have been retired. When one of
     * them is later recorded, record() drops it here instead of adding it to
     * the missing set.
     */
    private final Map<UUID, Set<UUID>> retired = new HashMap<>();

    /**
     * The data is created empty on first access and is kept separately for each ServerLevel.
     */
    private static NecromancerMinionDepartures get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(FACTORY, SAVE_NAME);
    }

    /**
     * Entries missing either UUID are skipped, and duplicate pairs collapse into one set element.
     */
    private static void readPairs(CompoundTag tag, String key, Map<UUID, Set<UUID>> target) {
        ListTag entries = tag.getList(key, Tag.TAG_COMPOUND);
        for (int i = 0; i < entries.size(); i++) {
            CompoundTag entry = entries.getCompound(i);
            if (entry.hasUUID(OWNER) && entry.hasUUID(MINION)) {
                target.computeIfAbsent(entry.getUUID(OWNER), ignored -> new HashSet<>())
                        .add(entry.getUUID(MINION));
            }
        }
    }

    /**
     * One compound is written per owner/minion pair, so an owner with an empty set writes nothing.
     */
    private static void writePairs(CompoundTag tag, String key, Map<UUID, Set<UUID>> source) {
        ListTag entries = new ListTag();
        for (Map.Entry<UUID, Set<UUID>> group : source.entrySet()) {
            for (UUID minion : group.getValue()) {
                CompoundTag entry = new CompoundTag();
                entry.putUUID(OWNER, group.getKey());
                entry.putUUID(MINION, minion);
                entries.add(entry);
            }
        }
        tag.put(key, entries);
    }

    private static NecromancerMinionDepartures load(CompoundTag tag, HolderLookup.Provider registries) {
        NecromancerMinionDepartures data = new NecromancerMinionDepartures();
        readPairs(tag, ENTRIES, data.missing);
        readPairs(tag, RETIRED, data.retired);
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        writePairs(tag, ENTRIES, this.missing);
        writePairs(tag, RETIRED, this.retired);
        return tag;
    }

    /**
     * For example, with minions [A,B,C] and recorded departures {B}, the retired set becomes {A,C}
     * and the departures entry is removed. If every listed minion had already departed, no retired
     * entry is kept. Any earlier retired set for this owner is replaced.
     */
    public static void retireOwner(ServerLevel level, UUID ownerId, List<UUID> minions) {
        NecromancerMinionDepartures data = get(level);
        Set<UUID> reconciled = data.missing.remove(ownerId);
        Set<UUID> retainedMinions = new HashSet<>(minions);
        if (reconciled != null) {
            retainedMinions.removeAll(reconciled);
        }
        if (retainedMinions.isEmpty()) {
            data.retired.remove(ownerId);
        } else {
            data.retired.put(ownerId, retainedMinions);
        }
        data.setDirty();
    }

    /**
     * For a retired owner this never adds a departure, even if the minion was not reserved. Only a
     * removal marks the data as changed.
     */
    public static void record(ServerLevel level, UUID ownerId, UUID minionId) {
        NecromancerMinionDepartures data = get(level);
        Set<UUID> retiredMinions = data.retired.get(ownerId);
        if (retiredMinions != null) {
            if (retiredMinions.remove(minionId)) {
                if (retiredMinions.isEmpty()) {
                    data.retired.remove(ownerId);
                }
                data.setDirty();
            }
            return;
        }
        // The data is marked changed only if the minion is new to the set.
        if (data.missing.computeIfAbsent(ownerId, ignored -> new HashSet<>()).add(minionId)) {
            data.setDirty();
        }
    }

    /**
     * Returns a copy and removes the owner's entry. An absent owner yields an empty list.
     */
    public static List<UUID> drain(ServerLevel level, UUID ownerId) {
        NecromancerMinionDepartures data = get(level);
        Set<UUID> removed = data.missing.remove(ownerId);
        if (removed != null && !removed.isEmpty()) {
            data.setDirty();
            return new ArrayList<>(removed);
        }
        return List.of();
    }
}
