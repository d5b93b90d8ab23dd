/*
 * On a server with mob loot enabled, drops 2 to 6 rotten melon slices at the entity when its main
 * hand holds one. Otherwise it drops nothing.
 */
package net.ralnolia.mcaugmented.procedures;

import net.ralnolia.mcaugmented.init.McAugmentedModItems;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.LevelAccessor;

public class JungleZombieDropProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (world instanceof ServerLevel level && entity instanceof LivingEntity livingEntity && level.getGameRules().getBoolean(GameRules.RULE_DOMOBLOOT)) {
			if (!livingEntity.getMainHandItem().is(McAugmentedModItems.ROTTEN_MELON_SLICE.get()))
				return;
			// Mth.nextInt is inclusive at both ends, so the count is 2, 3, 4, 5 or 6.
			int rottenMelonCount = Mth.nextInt(level.getRandom(), 2, 6);
			entity.spawnAtLocation(new ItemStack(McAugmentedModItems.ROTTEN_MELON_SLICE.get(), rottenMelonCount));
		}
	}
}
