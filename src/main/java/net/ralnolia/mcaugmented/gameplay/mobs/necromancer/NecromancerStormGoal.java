/*
 * AI goal that makes the boss stand still, face its target and charge for 20 ticks, then drop a
 * ring of storm tridents and start the storm cooldown. It runs only when a living target is within
 * 16 blocks and the boss allows a storm. It keeps running only while the charge lasts and the
 * boss's casting type stays CAST_STORM, so any other cast replacing it ends the goal.
 */
package net.ralnolia.mcaugmented.gameplay.mobs.necromancer;

import java.util.EnumSet;

import net.ralnolia.mcaugmented.entity.zombie.DrownedNecromancerEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public final class NecromancerStormGoal extends Goal {
    public static final int STORM_CHARGE_TICKS = 20;

    private final DrownedNecromancerEntity boss;
    private int chargeTicks;

    public NecromancerStormGoal(DrownedNecromancerEntity boss) {
        this.boss = boss;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = boss.getTarget();
        // Comparing squared distance with 256 gives a 16-block range without a square root.
        return target != null && target.isAlive() && boss.canStartStorm() && boss.distanceToSqr(target) <= 16.0D * 16.0D;
    }

    @Override
    public void start() {
        chargeTicks = STORM_CHARGE_TICKS;
        // If the boss refuses to begin casting, a zero charge makes canContinueToUse false, so the
        // goal ends without sound or storm.
        if (!boss.beginCasting(DrownedNecromancerEntity.CAST_STORM)) {
            chargeTicks = 0;
            return;
        }
        boss.playSound(NecromancerSounds.TRIDENT_STORM, 1.0F, 1.0F);
    }

    @Override
    public void tick() {
        boss.holdCastingPosition();

        LivingEntity target = boss.getTarget();
        if (target != null && target.isAlive()) {
            boss.getLookControl().setLookAt(target, 30.0F, 30.0F);
        }

        // Pre-decrement fires the storm on the twentieth tick after start, then chargeTicks is 0
        // and the goal stops. A refused start left no charge, so its same-tick tick fires nothing.
        if (chargeTicks <= 0 || --chargeTicks > 0) {
            return;
        }

        NecromancerStormTridents.spawnStorm(boss);
        boss.startStormCooldown();
        boss.finishCasting(DrownedNecromancerEntity.CAST_STORM);
    }

    @Override
    public boolean canContinueToUse() {
        return chargeTicks > 0 && boss.isAlive() && boss.getCastingType() == DrownedNecromancerEntity.CAST_STORM;
    }

    @Override
    public void stop() {
        chargeTicks = 0;
        boss.finishCasting(DrownedNecromancerEntity.CAST_STORM);
    }
}
