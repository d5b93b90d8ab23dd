/*
 * Listens for finished damage on the server. When a jungle zombie's melee hit lands, it plays the
 * zombie's attack sound at the victim and gives the victim nausea. The event handler filters the
 * hit, and execute re-checks the entity types before applying the effects.
 */
package net.ralnolia.mcaugmented.procedures;

import net.ralnolia.mcaugmented.entity.zombie.JungleZombieEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "mc_augmented")
public class JungleZombieNauseaAttackProcedure {
	@SubscribeEvent
	public static void onEntityDamaged(LivingDamageEvent.Post event) {
		LivingEntity victim = event.getEntity();
		if (victim.level().isClientSide())
			return;
		if (!(event.getSource().getDirectEntity() instanceof JungleZombieEntity) || !event.getSource().is(DamageTypes.MOB_ATTACK))
			return;
		// A hit counts if some health damage remained or absorption soaked part of it. So a hit
		// taken fully by absorption hearts still applies nausea, while a hit that left neither is
		// ignored.
		if (event.getNewDamage() <= 0.0F && event.getReduction(DamageContainer.Reduction.ABSORPTION) <= 0.0F)
			return;
		execute(victim.level(), victim.getX(), victim.getY(), victim.getZ(), victim, event.getSource().getDirectEntity());
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity immediatesourceentity) {
		if (world instanceof ServerLevel level && entity instanceof LivingEntity target && immediatesourceentity instanceof JungleZombieEntity) {
			// A null player makes the sound reach every nearby listener.
			level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("mc_augmented:jungle_zombie.attack")), SoundSource.HOSTILE, 1, 1);
			// 100 ticks is five seconds; amplifier 1 is nausea level II.
			target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100, 1));
		}
	}
}
