/*
 * Applies a rotten melon projectile's hit. A living target that is not blocking it gets poison and
 * nausea. The projectile then bursts into slice particles and is removed on the server, whether or
 * not the target was living.
 */
package net.ralnolia.mcaugmented.procedures;

import net.ralnolia.mcaugmented.init.McAugmentedModItems;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;

public class RottenMelonProjectileHitProcedure {
	public static void execute(Entity entity, Entity immediatesourceentity) {
		if (entity == null || immediatesourceentity == null)
			return;
		if (entity instanceof LivingEntity living && !living.level().isClientSide()) {
			// The shooter is the projectile's owner, or null for a non-projectile. It is used only
			// to build the thrown damage source for the block check.
			Entity shooter = immediatesourceentity instanceof Projectile projectile ? projectile.getOwner() : null;
			DamageSource source = living.damageSources().thrown(immediatesourceentity, shooter);
			if (!living.isDamageSourceBlocked(source)) {
				// Effects are added only when absent, so a repeat hit never refreshes or stacks
				// them. Poison lasts 80 ticks and nausea 100, both at level I.
				if (!living.hasEffect(MobEffects.POISON))
					living.addEffect(new MobEffectInstance(MobEffects.POISON, 80, 0));
				if (!living.hasEffect(MobEffects.CONFUSION))
					living.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100, 0));
			}
		}
		if (immediatesourceentity.level() instanceof ServerLevel level) {
			level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, new ItemStack(McAugmentedModItems.ROTTEN_MELON_SLICE.get())), immediatesourceentity.getX(), immediatesourceentity.getY(), immediatesourceentity.getZ(), 8, 0.2, 0.2, 0.2, 0.1);
			immediatesourceentity.discard();
		}
	}
}
