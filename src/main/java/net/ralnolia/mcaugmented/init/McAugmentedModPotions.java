/*
 * Registers two custom potions, each wrapping one effect instance. MobEffectInstance takes a
 * duration in ticks, amplifier 0 for level I, ambient off and particles shown.
 */
package net.ralnolia.mcaugmented.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.alchemy.Potion;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class McAugmentedModPotions {
	public static final DeferredRegister<Potion> REGISTRY = DeferredRegister.create(Registries.POTION, "mc_augmented");
	/**
	 * 900 ticks at 20 per second gives 45 seconds of nausea.
	 */
	public static final DeferredHolder<Potion, Potion> NAUSEA_POTION = REGISTRY.register(
			"nausea_potion",
			() -> new Potion(new MobEffectInstance(MobEffects.CONFUSION, 900, 0, false, true))
	);
	/**
	 * 3600 ticks at 20 per second gives three minutes of Dolphin's Grace.
	 */
	public static final DeferredHolder<Potion, Potion> DOLPHINS_GRACE_POTION = REGISTRY.register(
			"dolphins_grace_potion",
			() -> new Potion(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 3600, 0, false, true))
	);
}
