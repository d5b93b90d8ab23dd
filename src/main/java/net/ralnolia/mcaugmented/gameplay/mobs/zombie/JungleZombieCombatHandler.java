/*
 * Adds a melon-throwing ranged goal to each jungle zombie on the server side when it joins a
 * level. The goal runs only while the zombie holds a rotten melon slice and its target is more
 * than 2.5 blocks away. Both canUse and canContinueToUse apply this check, so the goal stops as
 * soon as the target closes in or the melon is gone, leaving lower-priority goals to act.
 */
package net.ralnolia.mcaugmented.gameplay.mobs.zombie;

import net.ralnolia.mcaugmented.entity.zombie.JungleZombieEntity;
import net.ralnolia.mcaugmented.init.McAugmentedModItems;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "mc_augmented")
public final class JungleZombieCombatHandler {
    private static final double RANGED_MOVE_SPEED = 1.25D;
    private static final int THROW_INTERVAL_TICKS = 40;
    private static final float RANGED_ATTACK_RANGE = 10.0F;
    private static final double MELEE_SWITCH_DISTANCE = 2.5D;
    /**
     * Squared so it can be compared directly with distanceToSqr (2.5 squared is 6.25).
     */
    private static final double MELEE_SWITCH_DISTANCE_SQR = MELEE_SWITCH_DISTANCE * MELEE_SWITCH_DISTANCE;

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) {
            return;
        }

        if (event.getEntity() instanceof JungleZombieEntity zombie) {
            // Removing every RangedAttackGoal first keeps repeated joins, such as reloading a
            // chunk, from stacking copies of the goal.
            zombie.goalSelector.removeAllGoals(goal -> goal instanceof RangedAttackGoal);
            // Priority 0 puts this goal ahead of the other goals; it throws every 40 ticks within
            // a 10-block radius.
            zombie.goalSelector.addGoal(0, new RangedAttackGoal(zombie, RANGED_MOVE_SPEED, THROW_INTERVAL_TICKS, RANGED_ATTACK_RANGE) {
                private boolean canThrowMelon() {
                    if (!zombie.getMainHandItem().is(McAugmentedModItems.ROTTEN_MELON_SLICE.get())) {
                        return false;
                    }

                    LivingEntity target = zombie.getTarget();
                    // A missing target blocks throwing as well.
                    return target != null && zombie.distanceToSqr(target) > MELEE_SWITCH_DISTANCE_SQR;
                }

                @Override
                public boolean canUse() {
                    return canThrowMelon() && super.canUse();
                }

                @Override
                public boolean canContinueToUse() {
                    return canThrowMelon() && super.canContinueToUse();
                }
            });
        }
    }
}
