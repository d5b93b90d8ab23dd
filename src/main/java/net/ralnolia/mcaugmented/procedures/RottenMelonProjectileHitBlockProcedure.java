/*
 * When a rotten melon projectile hits a block, the server sends eight item particles of the slice
 * around it with 0.2 spread and 0.1 speed, then removes the projectile.
 */
package net.ralnolia.mcaugmented.procedures;

import net.ralnolia.mcaugmented.init.McAugmentedModItems;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class RottenMelonProjectileHitBlockProcedure {
	public static void execute(Entity immediatesourceentity) {
		if (immediatesourceentity == null)
			return;
		if (immediatesourceentity != null && immediatesourceentity.level() instanceof ServerLevel projectileLevel)
			projectileLevel.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, new ItemStack(McAugmentedModItems.ROTTEN_MELON_SLICE.get())), immediatesourceentity.getX(), immediatesourceentity.getY(), immediatesourceentity.getZ(), 8, 0.2, 0.2, 0.2, 0.1);
		// The projectile is discarded only on the server side.
		if (!immediatesourceentity.level().isClientSide())
			immediatesourceentity.discard();
	}
}
