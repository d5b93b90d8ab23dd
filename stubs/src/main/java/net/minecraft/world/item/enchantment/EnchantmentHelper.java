// Stand-in for the game's EnchantmentHelper: plain, only what the mod calls.
package net.minecraft.world.item.enchantment;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {

    // Books keep their enchantments in the same place as other stacks in the stand-in.
    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) {
        return stack.getEnchantments();
    }

    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) {
        stack.setEnchantments(enchantments);
    }

    public static float modifyDamage(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float damage) {
        for (Map.Entry<Holder<Enchantment>, Integer> e : weapon.getEnchantments().entrySet()) {
            damage += e.getKey().value().damageBonus(e.getValue(), target);
        }
        return damage;
    }

    public static float modifyKnockback(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float knockback) {
        for (Map.Entry<Holder<Enchantment>, Integer> e : weapon.getEnchantments().entrySet()) {
            knockback += e.getKey().value().knockbackBonus(e.getValue());
        }
        return knockback;
    }

    // Bane of Arthropods slows the arthropod it hit, the one after-hit effect of the enchantments kept here.
    public static void doPostAttackEffectsWithItemSource(ServerLevel level, Entity target, DamageSource source, ItemStack weapon) {
        for (Map.Entry<Holder<Enchantment>, Integer> e : weapon.getEnchantments().entrySet()) {
            if (e.getKey().is(Enchantments.BANE_OF_ARTHROPODS) && target instanceof LivingEntity living
                    && target.getType().is(Enchantments.ARTHROPOD)) {
                int ticks = 20 + level.random.nextInt(10 * e.getValue());
                living.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, ticks, 3));
            }
        }
    }
}
