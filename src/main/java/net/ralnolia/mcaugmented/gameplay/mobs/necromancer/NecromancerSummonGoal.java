/*
 * AI goal that makes the boss charge for 40 ticks and then spawn a group of minions near a chosen
 * target through NecromancerSummonSpawner. canUse picks the target, preferring the boss's living
 * combat target and otherwise the nearest visible villager within 16 blocks, and records whether
 * the group is aimed only at villagers. A failed spawn pushes the next attempt back 40 ticks
 * through retryAfterTick.
 */
package net.ralnolia.mcaugmented.gameplay.mobs.necromancer;

import java.util.EnumSet;

import net.ralnolia.mcaugmented.entity.zombie.DrownedNecromancerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;

public class NecromancerSummonGoal extends Goal {
    private final DrownedNecromancerEntity boss;
    private LivingEntity selectedTarget;
    private boolean villagersOnly;
    private int nextVillagerSearchTick;
    private int chargeTicks;
    private int retryAfterTick;

    public NecromancerSummonGoal(DrownedNecromancerEntity boss) {
        this.boss = boss;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public boolean canUse() {
        // Selection is reset on every check, so a target left over from an earlier cast is never
        // reused.
        selectedTarget = null;
        villagersOnly = false;
        if (!(boss.level() instanceof ServerLevel level)) {
            return false;
        }
        // A full group must be allowed, no other cast may be running, and any retry delay must
        // have passed.
        if (!boss.canSummonFullGroup() || boss.isCasting() || boss.tickCount < retryAfterTick) {
            return false;
        }

        LivingEntity combatTarget = boss.getTarget();
        if (combatTarget != null && combatTarget.isAlive()) {
            selectedTarget = combatTarget;
            return true;
        }

        if (boss.tickCount < nextVillagerSearchTick) {
            return false;
        }
        // Cache even a miss for a second before scanning for villagers again.
        nextVillagerSearchTick = boss.tickCount + 20;

        double nearestDistance = Double.POSITIVE_INFINITY;
        // Candidates must be alive and in the boss's line of sight, and the smallest squared
        // distance wins.
        for (Villager villager : level.getEntitiesOfClass(
                Villager.class,
                boss.getBoundingBox().inflate(16.0D),
                candidate -> candidate.isAlive() && boss.getSensing().hasLineOfSight(candidate))) {
            double distance = boss.distanceToSqr(villager);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                selectedTarget = villager;
            }
        }
        villagersOnly = selectedTarget != null;
        return villagersOnly;
    }

    @Override
    public void start() {
        chargeTicks = NecromancerSummonRules.SUMMON_CHARGE_TICKS;
        if (!boss.beginCasting(DrownedNecromancerEntity.CAST_SUMMON)) {
            chargeTicks = 0;
            return;
        }
        boss.playSound(NecromancerSounds.SUMMON, 1.0F, 1.0F);
    }

    @Override
    public void tick() {
        boss.holdCastingPosition();
        if (selectedTarget != null && selectedTarget.isAlive()) {
            boss.getLookControl().setLookAt(selectedTarget, 30.0F, 30.0F);
        }

        // Pre-decrement fires on the 40th tick after start. A refused start leaves 0, which
        // becomes -1 here, spawns nothing and makes canContinueToUse false.
        if (--chargeTicks != 0) {
            return;
        }

        // If the target died during the charge, nothing spawns and no retry delay is set.
        if (selectedTarget != null && selectedTarget.isAlive() && boss.level() instanceof ServerLevel level
                && !NecromancerSummonSpawner.spawnGroup(level, boss, selectedTarget, villagersOnly)) {
            retryAfterTick = boss.tickCount + 40;
        }
        boss.finishCasting(DrownedNecromancerEntity.CAST_SUMMON);
    }

    @Override
    public boolean canContinueToUse() {
        return chargeTicks > 0 && boss.isAlive();
    }

    @Override
    public void stop() {
        chargeTicks = 0;
        selectedTarget = null;
        boss.finishCasting(DrownedNecromancerEntity.CAST_SUMMON);
    }
}
