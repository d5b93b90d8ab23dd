/*
 * Deals one scythe hit with enchantments applied. It builds a player-attack damage source and adds
 * the weapon's enchantment damage bonus scaled by a multiplier. The result goes through
 * FrostScytheEffectHandler.hurtCustom, and only if that hit lands do post-attack enchantment
 * effects and enchantment knockback run. Returns whether the damage was applied.
 */
package net.ralnolia.mcaugmented.gameplay.item.weapon.scythe;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;

final class ScytheEnchantmentHandler {
    private ScytheEnchantmentHandler() {}

    static boolean hit(
            ServerLevel level,
            Player attacker,
            LivingEntity target,
            ItemStack weapon,
            float baseDamage,
            float damageEnchantmentMultiplier,
            Vec3 pushDirection,
            boolean isWave
    ) {
        DamageSource source = attacker.damageSources().playerAttack(attacker);
        float enchantedDamage = EnchantmentHelper.modifyDamage(level, weapon, target, source, baseDamage);
        // Only the enchantment bonus is scaled by the multiplier; a multiplier of zero removes it.
        float finalDamage = baseDamage + (enchantedDamage - baseDamage) * damageEnchantmentMultiplier;
        // Base 7, enchanted 8.5 and multiplier 0.5 give 7 + 1.5 × 0.5 = 7.75; a negative total is
        // clamped to 0. A rejected hit returns false before any post-attack effects.
        if (!FrostScytheEffectHandler.hurtCustom(target, source, Math.max(0.0F, finalDamage), weapon, isWave)) {
            return false;
        }

        EnchantmentHelper.doPostAttackEffectsWithItemSource(level, target, source, weapon);
        // Starting from 0 means only knockback granted by enchantments counts, and it is applied
        // at half strength.
        float knockback = EnchantmentHelper.modifyKnockback(level, weapon, target, source, 0.0F);
        if (knockback > 0.0F && pushDirection.horizontalDistanceSqr() > 1.0E-8D) {
            // knockback pushes opposite to the given vector, so negating the attacker-to-target
            // offset sends the target away from the attacker; a near-zero offset skips knockback.
            target.knockback(knockback * 0.5D, -pushDirection.x, -pushDirection.z);
        }
        return true;
    }
}
