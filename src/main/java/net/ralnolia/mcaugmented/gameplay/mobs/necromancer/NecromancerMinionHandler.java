/*
 * Server-side event hooks that keep summoned necromancer minions short-lived and unrewarding.
 * Before each tick the minion's last attacker is cleared; after the tick its age advances and
 * decay damage may apply; on death its item drops are cancelled and its experience is set to zero.
 * Every hook first checks NecromancerMinionData.isSummoned, so other mobs pass through untouched.
 */
package net.ralnolia.mcaugmented.gameplay.mobs.necromancer;

import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "mc_augmented")
public final class NecromancerMinionHandler {
    private NecromancerMinionHandler() {
    }

    @SubscribeEvent
    public static void beforeEntityTick(EntityTickEvent.Pre event) {
        if (!(event.getEntity() instanceof Mob mob) || mob.level().isClientSide || !mob.isAlive()) {
            return;
        }

        // Clearing the attacker before the tick means any AI that reads getLastHurtByMob during
        // the tick finds no one to retaliate against.
        if (NecromancerMinionData.isSummoned(mob) && mob.getLastHurtByMob() != null) {
            mob.setLastHurtByMob(null);
        }
    }

    @SubscribeEvent
    public static void afterEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Mob mob) || mob.level().isClientSide || !mob.isAlive()) {
            return;
        }

        if (!NecromancerMinionData.isSummoned(mob)) {
            return;
        }

        NecromancerMinionData.incrementAge(mob);
        int age = NecromancerMinionData.getAgeTicks(mob);
        // Age is incremented before this check. With a start of 600 and an interval of 20, a
        // decaying minion takes 4 magic damage at ages 600, 620, 640 and so on, and shouldDecay
        // decides whether decay applies at all.
        if (NecromancerMinionData.shouldDecay(mob)
                && (age - NecromancerSummonRules.MINION_DECAY_START_TICKS) % NecromancerSummonRules.MINION_DECAY_INTERVAL_TICKS == 0) {
            mob.hurt(mob.damageSources().magic(), NecromancerSummonRules.MINION_DECAY_DAMAGE);
        }
    }

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        if (event.getEntity() instanceof Mob mob && NecromancerMinionData.isSummoned(mob)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onExperience(LivingExperienceDropEvent event) {
        if (event.getEntity() instanceof Mob mob && NecromancerMinionData.isSummoned(mob)) {
            event.setDroppedExperience(0);
        }
    }
}
