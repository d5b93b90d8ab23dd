/*
 * Builds custom anvil results when the left input is a Spiked Mace and the right input is an
 * enchanted book or the same mace item. It acts only if Density meets Smite, Bane of Arthropods or
 * Breach, either across the two inputs or within the right input. In every other case it returns
 * before setting an output. It merges the right enchantments onto a copy of the left stack,
 * treating each Density pairing as compatible. For two maces it also repairs durability. It then
 * applies any rename, raises the repair cost, and writes the level cost, material cost and output
 * back to the event.
 */
package net.ralnolia.mcaugmented.gameplay.item.weapon.spikedmace;

import java.util.Objects;

import net.ralnolia.mcaugmented.item.SpikedMaceItem;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

/**
 * Custom anvil merges for the Spiked Mace.
 *
 * Density is normally mutually exclusive with Smite, Bane of Arthropods and
 * Breach, so merges that combine them need a custom path. This handler covers:
 * - Spiked Mace + Enchanted Book;
 * - Spiked Mace + Spiked Mace, including durability repair;
 * - Density together with Smite/Bane of Arthropods/Breach;
 * - other incompatible enchantments are skipped.
 */
@EventBusSubscriber(modid = "mc_augmented")
public final class SpikedMaceEnchantmentHandler {

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();

        if (!(left.getItem() instanceof SpikedMaceItem)) {
            return;
        }

        boolean enchantedBook = right.is(Items.ENCHANTED_BOOK);
        // Books are excluded first, so sameItem means a second stack of exactly the same mace
        // item.
        boolean sameItem = !enchantedBook && right.getItem() == left.getItem() && right.getItem() instanceof SpikedMaceItem;

        if (!enchantedBook && !sameItem) {
            return;
        }

        ItemEnchantments leftEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(left);
        ItemEnchantments rightEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(right);

        // A right stack with no enchantments, such as a bare mace used only for repair, returns
        // here.
        if (rightEnchantments.isEmpty()) {
            return;
        }

        // Let vanilla's anvil handle ordinary compatible merges.
        if (!needsCustomCompatibility(leftEnchantments, rightEnchantments)) {
            return;
        }

        // Compatibility below is checked against this growing set, so enchantments merged earlier
        // in the loop also block later ones.
        ItemEnchantments.Mutable mergedEnchantments = new ItemEnchantments.Mutable(leftEnchantments);
        // Cost starts from the level cost already on the event and accumulates as a long.
        long totalCost = event.getCost();
        boolean enchantmentChanged = false;

        ItemStack output = left.copy();

        for (Holder<Enchantment> rightEnchantment : rightEnchantments.keySet()) {
            int rightLevel = rightEnchantments.getLevel(rightEnchantment);
            // Enchantments the mace cannot hold are skipped at no cost.
            if (!left.supportsEnchantment(rightEnchantment)) {
                continue;
            }

            boolean compatible = true;
            for (Holder<Enchantment> leftEnchantment : mergedEnchantments.keySet()) {
                if (!leftEnchantment.equals(rightEnchantment) && !areCompatibleForSpikedMace(leftEnchantment, rightEnchantment)) {
                    compatible = false;
                    break;
                }
            }

            if (!compatible) {
                // Each incompatible enchantment is dropped but still adds 1 level.
                totalCost += 1L;
                continue;
            }

            int currentLevel = mergedEnchantments.getLevel(rightEnchantment);
            int newLevel;
            // Equal levels combine one step higher, and unequal levels keep the higher one. For
            // example, Smite III and Smite III give IV, while II and IV give IV; both are then
            // capped at the maximum level.
            if (currentLevel == rightLevel) {
                newLevel = rightLevel + 1;
            } else {
                newLevel = Math.max(currentLevel, rightLevel);
            }

            int maxLevel = rightEnchantment.value().getMaxLevel();
            newLevel = Math.min(newLevel, maxLevel);

            // No upgrade means no change and no cost for this enchantment.
            if (newLevel <= currentLevel) {
                continue;
            }

            mergedEnchantments.set(rightEnchantment, newLevel);

            // Book enchantments cost half, with a minimum of 1. For example, an anvil cost of 4 at
            // new level 3 adds 2*3 = 6, and an anvil cost of 1 gives 1/2 = 0, which is raised to
            // 1.
            int baseAnvilCost = Math.max(1, rightEnchantment.value().getAnvilCost() / (enchantedBook ? 2 : 1));

            totalCost += (long) baseAnvilCost * newLevel;
            enchantmentChanged = true;
        }

        // Repair adds both stacks' remaining durability plus 12% of max durability. For example,
        // with max 500, left damage 300 (200 remaining) and right damage 400 (100 remaining), the
        // sum is 200+100+60 = 360, so the new damage is 140, and the repair adds 2 levels.
        if (sameItem && left.isDamageableItem() && right.isDamageableItem()) {
            int maxDamage = left.getMaxDamage();
            int leftRemaining = maxDamage - left.getDamageValue();
            int rightRemaining = right.getMaxDamage() - right.getDamageValue();
            int repairedRemaining = leftRemaining + rightRemaining + (maxDamage * 12 / 100);
            int nextDamage = Math.max(0, maxDamage - repairedRemaining);

            if (nextDamage < left.getDamageValue()) {
                output.setDamageValue(nextDamage);
                totalCost += 2L;
                enchantmentChanged = true;
            }
        }

        // If nothing was upgraded or repaired, the event is left as it was.
        if (!enchantmentChanged) {
            return;
        }

        EnchantmentHelper.setEnchantments(output, mergedEnchantments.toImmutable());

        // A null name skips renaming. An empty name clears an existing custom name, and a
        // different name sets one. Either change costs 1.
        String newName = event.getName();
        if (newName != null) {
            if (newName.isEmpty()) {
                if (output.has(DataComponents.CUSTOM_NAME)) {
                    output.remove(DataComponents.CUSTOM_NAME);
                    totalCost += 1L;
                }
            } else if (!newName.equals(left.getHoverName().getString())) {
                output.set(DataComponents.CUSTOM_NAME, Component.literal(newName));
                totalCost += 1L;
            }
        }

        // A missing repair cost counts as 0. The higher of the two inputs is raised with the
        // anvil's standard step.
        int leftRepairCost = Objects.requireNonNullElse(left.get(DataComponents.REPAIR_COST), 0);
        int rightRepairCost = Objects.requireNonNullElse(right.get(DataComponents.REPAIR_COST), 0);
        int oldRepairCost = Math.max(leftRepairCost, rightRepairCost);
        output.set(DataComponents.REPAIR_COST, AnvilMenu.calculateIncreasedRepairCost(oldRepairCost));

        // Only one right-hand item is consumed.
        event.setMaterialCost(1);
        // The result always costs at least 1 level.
        event.setCost(Math.max(1L, totalCost));
        event.setOutput(output);
    }

    /**
     * Returns true on the first Density/specialization pair found, comparing left against right
     * and then right against itself.
     */
    private static boolean needsCustomCompatibility(ItemEnchantments left, ItemEnchantments right) {
        for (Holder<Enchantment> leftEnchantment : left.keySet()) {
            for (Holder<Enchantment> rightEnchantment : right.keySet()) {
                if (isDensitySpecializationPair(leftEnchantment, rightEnchantment)) {
                    return true;
                }
            }
        }

        // Covers enchanted books carrying more than one of the mutually exclusive pair.
        for (Holder<Enchantment> first : right.keySet()) {
            for (Holder<Enchantment> second : right.keySet()) {
                if (!first.equals(second) && isDensitySpecializationPair(first, second)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The same enchantment, or Density with a specialization, counts as compatible. Every other
     * pair uses the normal exclusivity rules.
     */
    private static boolean areCompatibleForSpikedMace(Holder<Enchantment> first, Holder<Enchantment> second) {
        if (first.equals(second)) {
            return true;
        }
        if (isDensitySpecializationPair(first, second)) {
            return true;
        }
        return Enchantment.areCompatible(first, second);
    }

    private static boolean isDensitySpecializationPair(Holder<Enchantment> first, Holder<Enchantment> second) {
        return (first.is(Enchantments.DENSITY) && isSpecialization(second))
                || (second.is(Enchantments.DENSITY) && isSpecialization(first));
    }

    private static boolean isSpecialization(Holder<Enchantment> enchantment) {
        return enchantment.is(Enchantments.SMITE)
                || enchantment.is(Enchantments.BANE_OF_ARTHROPODS)
                || enchantment.is(Enchantments.BREACH);
    }

    private SpikedMaceEnchantmentHandler() {
    }
}
