package net.ralnolia.mcaugmented.gameplay.vanilla.enchantments;

import net.ralnolia.mcaugmented.api.BubbleBowArrowAccess;
import net.ralnolia.mcaugmented.gameplay.vanilla.config.VanillaMechanicsConfig;
import net.minecraft.core.Holder;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

// Runs on any Mob (target) AND target.isInWater().
@EventBusSubscriber(modid = "mc_augmented")
public final class ImpalingWaterHandler {

    /**
     * Handles every incoming damage event but only adds damage when all of these hold: the target
     * is a Mob in water and not already sensitive to impaling, the hit comes from a marked bubble
     * bow arrow, the config flag is on, and the firing weapon has Impaling.
     */
    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Mob target)) return;
        if (!target.isInWater()) return;

        // Skip targets already sensitive to impaling
        if (target.getType().is(EntityTypeTags.SENSITIVE_TO_IMPALING)) return;

        // Source must be a tagged bubble bow arrow
        if (!(event.getSource().getDirectEntity() instanceof AbstractArrow arrow)) return;
        // The arrow must carry the mixin marker interface and have the flag set, so arrows from
        // other bows keep their normal damage.
        if (!(arrow instanceof BubbleBowArrowAccess access) || !access.mcAugmented$isBubbleBowArrow()) return;

        // Read config gate
        if (!VanillaMechanicsConfig.SPEC.isLoaded()
                || !VanillaMechanicsConfig.IMPALING_AFFECTS_ALL_MOBS_IN_WATER.get()) return;

        // The weapon that fired the arrow carries the Impaling enchantment
        ItemStack bow = event.getSource().getWeaponItem();
        // The weapon item can be null, for example for arrows with no recorded shooter weapon; in
        // that case no bonus is added.
        if (bow == null || bow.isEmpty()) return;

        int impalingLevel = getImpalingLevel(bow);
        if (impalingLevel <= 0) return;

        // Additive +2.5 damage per Impaling level
        float bonusDamage = 2.5f * impalingLevel;
        // The bonus is added to the current amount, not multiplied. For example, 6 base damage
        // with Impaling III becomes 6 + 7.5 = 13.5.
        event.setAmount(event.getAmount() + bonusDamage);
    }

    /**
     * Returns the Impaling level on the stack, or 0 when the stack has no Impaling enchantment.
     */
    private static int getImpalingLevel(ItemStack stack) {
        // ItemEnchantments.keySet() yields Holder<Enchantment>; compare with Enchantments.IMPALING
        // directly via ResourceKey, no registry-access plumbing needed.
        ItemEnchantments enchantments = stack.getEnchantments();
        for (Holder<Enchantment> enchantment : enchantments.keySet()) {
            if (enchantment.is(Enchantments.IMPALING)) {
                return enchantments.getLevel(enchantment);
            }
        }
        return 0;
    }

    private ImpalingWaterHandler() {
    }
}
