package net.ralnolia.mcaugmented.gameplay.item.weapon.scythe;

import net.ralnolia.mcaugmented.item.FrostScytheItem;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "mc_augmented")
public final class FrostScytheEffectHandler {
    private static final int MELEE_SLOW_TICKS = 80;
    private static final int WAVE_SLOW_TICKS = 40;
    private static final ThreadLocal<CustomHit> ACTIVE_HIT = new ThreadLocal<>();

    private record CustomHit(LivingEntity target, ItemStack weapon, int durationTicks) {}

    private FrostScytheEffectHandler() {}

    static boolean hurtCustom(
            LivingEntity target,
            DamageSource source,
            float damage,
            ItemStack weapon,
            boolean wave
    ) {
        // The previous record is saved and restored in finally, so nested hurtCustom calls made
        // during hurt unwind correctly, and an exception still clears this thread's entry.
        CustomHit previous = ACTIVE_HIT.get();
        ACTIVE_HIT.set(new CustomHit(target, weapon, wave ? WAVE_SLOW_TICKS : MELEE_SLOW_TICKS));
        try {
            return target.hurt(source, damage);
        } finally {
            if (previous == null) {
                ACTIVE_HIT.remove();
            } else {
                ACTIVE_HIT.set(previous);
            }
        }
    }

    @SubscribeEvent
    public static void onDamageApplied(LivingDamageEvent.Post event) {
        LivingEntity target = event.getEntity();
        if (target.level().isClientSide() || event.getNewDamage() <= 0.0F) return;
        if (!event.getSource().is(DamageTypes.PLAYER_ATTACK)
                || !(event.getSource().getEntity() instanceof Player attacker)) return;

        CustomHit custom = ACTIVE_HIT.get();
        ItemStack weapon;
        int duration;
        if (custom != null) {
            // While a custom hit is active, damage to any other entity gets no slowness from this
            // handler, even with a frost scythe in hand.
            if (custom.target() != target) return;
            weapon = custom.weapon();
            duration = custom.durationTicks();
        } else {
            // Ordinary melee path: the main-hand item decides, always with the melee duration.
            weapon = attacker.getMainHandItem();
            duration = MELEE_SLOW_TICKS;
        }
        if (weapon.getItem() instanceof FrostScytheItem) {
            // Amplifier 0 is the first Slowness level, credited to the attacker.
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, duration, 0), attacker);
        }
    }
}
