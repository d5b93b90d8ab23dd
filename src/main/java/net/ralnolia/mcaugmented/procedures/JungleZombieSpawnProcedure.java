/*
 * Gives a spawning living entity a 20% chance to hold one rotten melon slice in its main hand,
 * replacing whatever it held.
 */
package net.ralnolia.mcaugmented.procedures;

import net.ralnolia.mcaugmented.init.McAugmentedModItems;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class JungleZombieSpawnProcedure {
    public static void execute(Entity entity) {
        if (entity == null) return;

        // nextDouble(0, 1) gives a value in [0, 1), so values below 0.2 pass one time in five.
        if (0.2 > Mth.nextDouble(RandomSource.create(), 0, 1) && entity instanceof LivingEntity livingEntity) {
            ItemStack heldItem = new ItemStack(McAugmentedModItems.ROTTEN_MELON_SLICE.get()).copy();
            heldItem.setCount(1);
            livingEntity.setItemInHand(InteractionHand.MAIN_HAND, heldItem);

            // For players, the inventory is also marked changed after the swap.
            if (livingEntity instanceof Player player) {
                player.getInventory().setChanged();
            }
        }
    }
}
