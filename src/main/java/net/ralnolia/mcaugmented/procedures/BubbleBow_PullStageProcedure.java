/*
 * Maps how long an entity has been drawing the given stack to a pull stage. It returns 0 unless
 * the entity is using this exact instance, 1 below 13 ticks, 2 from 13 to 17, and 3 from 18.
 */
package net.ralnolia.mcaugmented.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class BubbleBow_PullStageProcedure {
	public static double execute(Entity entity, ItemStack itemstack) {
		if (entity == null)
			return 0;
		if (entity instanceof LivingEntity livingEntity && livingEntity.getUseItem() == itemstack) {
			int useTicks = livingEntity.getTicksUsingItem();
			if (useTicks >= 18)
				return 3;
			if (useTicks >= 13)
				return 2;
			return 1;
		}
		return 0;
	}
}
