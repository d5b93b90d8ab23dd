package net.ralnolia.mcaugmented.gameplay.mobs.necromancer;

/** Tuning values for Necromancer summoning. */
public final class NecromancerSummonRules {
    public static final int SUMMON_INTERVAL_TICKS = 300; // 15 seconds
    public static final int SUMMON_CHARGE_TICKS = 40; // 2 seconds
    public static final int MINION_DECAY_INTERVAL_TICKS = 20; // 1 second
    public static final float MINION_DECAY_DAMAGE = 4.0F;
    public static final int MINION_DECAY_START_TICKS = 600; // 30 seconds
    public static final int MAX_ACTIVE_MINIONS = 8;
    /**
     * Integer division: a cap of 8 gives groups of 4, and an odd cap rounds down.
     */
    public static final int MINIONS_PER_SUMMON = MAX_ACTIVE_MINIONS / 2; // Exactly half of the active cap.

    private NecromancerSummonRules() {
    }
}
