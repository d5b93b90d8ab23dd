/*
 * Cancels server-side target changes under two rules. Undead mobs, meaning those in the undead tag
 * or any Zombie or AbstractSkeleton, never target a Drowned Necromancer. Two mobs that
 * NecromancerMinionData marks as summoned never target each other, whoever summoned them.
 */
package net.ralnolia.mcaugmented.gameplay.mobs.necromancer;

import net.ralnolia.mcaugmented.entity.zombie.DrownedNecromancerEntity;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

/**
 * Enforces the non-attack rules for the Drowned Necromancer and its summoned
 * minions by cancelling {@link LivingChangeTargetEvent} before the target is
 * actually set.
 */
@EventBusSubscriber(modid = "mc_augmented")
public final class NecromancerAllyHandler {

    private NecromancerAllyHandler() {}

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        // The rules are applied only on the server side.
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        LivingEntity newTarget = event.getNewAboutToBeSetTarget();
        // Clearing a target is never blocked.
        if (newTarget == null) return;

        // No undead ever targets the Drowned Necromancer.
        if (newTarget instanceof DrownedNecromancerEntity
                && (event.getEntity().getType().is(EntityTypeTags.UNDEAD)
                    || event.getEntity() instanceof Zombie
                    || event.getEntity() instanceof AbstractSkeleton)) {
            event.setCanceled(true);
            return;
        }

        if (event.getEntity() instanceof Mob mob
                && newTarget instanceof Mob targetMob) {
            // Summoned minions of different necromancers are also kept from fighting each other.
            if (NecromancerMinionData.isSummoned(mob)
                    && NecromancerMinionData.isSummoned(targetMob)) {
                event.setCanceled(true);
            }
        }
    }
}
