/*
 * Stops players under Nausea from eating when the config option is on. It cancels both the start
 * of using a food item and each tick of use, so eating that began before Nausea was applied is
 * also interrupted. When the spec is not loaded yet, or the option is false, both handlers return
 * without acting.
 */
package net.ralnolia.mcaugmented.gameplay.vanilla.effect;

import net.ralnolia.mcaugmented.gameplay.vanilla.config.VanillaMechanicsConfig;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

@EventBusSubscriber(modid = "mc_augmented")
public final class NauseaFoodHandler {
    /**
     * An item counts as food only when getFoodProperties returns non-null for this player.
     */
    private static boolean isFoodBlockedByNausea(Player player, ItemStack item) {
        return player.hasEffect(MobEffects.CONFUSION) && item.getFoodProperties(player) != null;
    }

    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        // The isLoaded check comes first because reading a value before the config loads is not
        // allowed.
        if (!VanillaMechanicsConfig.SPEC.isLoaded() || !VanillaMechanicsConfig.NAUSEA_PREVENTS_EATING.get()) {
            return;
        }

        // Only players are checked; other living entities using items pass through unaffected.
        if (event.getEntity() instanceof Player player && isFoodBlockedByNausea(player, event.getItem())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onItemUseTick(LivingEntityUseItemEvent.Tick event) {
        if (!VanillaMechanicsConfig.SPEC.isLoaded() || !VanillaMechanicsConfig.NAUSEA_PREVENTS_EATING.get()) {
            return;
        }

        // Cancelling per tick covers Nausea gained partway through eating.
        if (event.getEntity() instanceof Player player && isFoodBlockedByNausea(player, event.getItem())) {
            event.setCanceled(true);
        }
    }
}
