package net.ralnolia.mcaugmented.gameplay.mobs.necromancer;

/**
 * Which minions a necromancer summons. The ids of the three concrete tiers are 0..2, which the
 * spawner relies on when it rolls a tier for MIXED; the names are what the entity saves.
 */
public enum NecromancerSummonTier {
    TIER_1(0, "tier_1"),
    TIER_2(1, "tier_2"),
    TIER_3(2, "tier_3"),
    /**
     * MIXED is not a concrete tier. Its id 3 lies outside the 0..2 range rolled for it.
     */
    MIXED(3, "mixed");

    private final int id;
    private final String serializedName;

    NecromancerSummonTier(int id, String serializedName) {
        this.id = id;
        this.serializedName = serializedName;
    }

    /**
     * The ids are set explicitly, so reordering the constants does not change them, unlike
     * ordinal().
     */
    public int id() {
        return id;
    }

    public String serializedName() {
        return serializedName;
    }

    /**
     * An unknown id gives TIER_1, the tier a new necromancer starts with.
     */
    public static NecromancerSummonTier fromId(int id) {
        for (NecromancerSummonTier tier : values()) {
            if (tier.id == id) {
                return tier;
            }
        }
        return TIER_1;
    }

    /**
     * Returns null for a missing or unknown name, so the caller chooses the fallback.
     */
    public static NecromancerSummonTier fromName(String name) {
        for (NecromancerSummonTier tier : values()) {
            // equals is called on the stored name, so a null argument returns null instead of
            // throwing.
            if (tier.serializedName.equals(name)) {
                return tier;
            }
        }
        return null;
    }
}
