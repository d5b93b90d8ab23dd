/*
 * Keeps the necromancer's minion bookkeeping consistent when entities are destroyed on the server.
 * A destroyed boss hands its UUID and its minion UUIDs to NecromancerMinionDepartures.retireOwner.
 * A destroyed minion is removed from its owner's list directly when the owner is loaded in this
 * level; otherwise its departure is recorded against the owner's UUID.
 */
package net.ralnolia.mcaugmented.gameplay.mobs.necromancer;

import java.util.UUID;

import net.ralnolia.mcaugmented.entity.zombie.DrownedNecromancerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

@EventBusSubscriber(modid = "mc_augmented")
public final class NecromancerSummonCleanup {
    private NecromancerSummonCleanup() {
    }

    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        Entity entity = event.getEntity();
        Entity.RemovalReason reason = entity.getRemovalReason();
        // Only removals that destroy the entity count; unloading or changing dimension leaves the
        // owner–minion links intact.
        if (reason == null || !reason.shouldDestroy()) {
            return;
        }

        if (entity instanceof DrownedNecromancerEntity boss) {
            NecromancerMinionDepartures.retireOwner(level, boss.getUUID(), boss.getSummonedMinionUUIDs());
            return;
        }

        if (entity instanceof Mob mob && NecromancerMinionData.isSummoned(mob)) {
            UUID ownerUUID = NecromancerMinionData.getOwnerUUID(mob);
            // A minion with no stored owner has nothing to unlink.
            if (ownerUUID == null) {
                return;
            }
            Entity owner = level.getEntity(ownerUUID);
            if (owner instanceof DrownedNecromancerEntity summonerBoss) {
                summonerBoss.unregisterSummonedMinion(mob.getUUID());
            } else {
                NecromancerMinionDepartures.record(level, ownerUUID, mob.getUUID());
            }
        }
    }
}
