/*
 * Defines a bow whose arrows are marked as bubble-bow arrows and deal 20% less base damage. Every
 * arrow the bow creates passes through customArrow, which sets the flag through the arrow mixin
 * interface and scales the damage before handing off to BowItem. The enchantment overrides allow
 * Impaling and forbid Flame for both applying and offering. When a player releases the bow under
 * water, releaseUsing brackets the normal shot with the sound handler's begin and end calls so
 * replacement sounds are used.
 */
package net.ralnolia.mcaugmented.item;

import net.ralnolia.mcaugmented.api.BubbleBowArrowAccess;
import net.ralnolia.mcaugmented.gameplay.item.weapon.bubblebow.BubbleBowSoundHandler;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class BubbleBowItem extends BowItem {
    /**
     * Base damage is multiplied by this factor, so 2.0 becomes 1.6.
     */
    public static final double DAMAGE_MULTIPLIER = 0.8D;

    public BubbleBowItem() {
        super(new Item.Properties().durability(384));
    }

    @Override
    public AbstractArrow customArrow(AbstractArrow arrow, ItemStack projectileStack, ItemStack weaponStack) {
        ((BubbleBowArrowAccess) arrow).mcAugmented$setBubbleBowArrow(true);
        // Runs on every arrow this bow creates, before BowItem finishes setting it up.
        applyDamagePenalty(arrow);
        return super.customArrow(arrow, projectileStack, weaponStack);
    }

    @Override
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        // Impaling is checked first and accepted whatever the parent class says, Flame is always
        // refused, and every other enchantment falls back to normal bow rules.
        if (enchantment.is(Enchantments.IMPALING)) {
            return true;
        }
        if (enchantment.is(Enchantments.FLAME)) {
            return false;
        }
        return super.supportsEnchantment(stack, enchantment);
    }

    @Override
    public boolean isPrimaryItemFor(ItemStack stack, Holder<Enchantment> enchantment) {
        // The same rules apply to whether this item is a primary target for the enchantment.
        if (enchantment.is(Enchantments.IMPALING)) {
            return true;
        }
        if (enchantment.is(Enchantments.FLAME)) {
            return false;
        }
        return super.isPrimaryItemFor(stack, enchantment);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player && player.isUnderWater()) {
            // timeLeft counts down from the use duration, so the difference is the number of ticks
            // drawn; with a duration of 72000 and timeLeft 71982 this gives 18, which counts as
            // charged.
            int useTicks = getUseDuration(stack, entity) - timeLeft;
            boolean charged = useTicks >= 18;
            BubbleBowSoundHandler.beginReplacement(charged);
            // The finally block makes sure replacement mode ends even if the shot throws, so later
            // sounds are not swapped by mistake.
            try {
                super.releaseUsing(stack, level, entity, timeLeft);
            } finally {
                BubbleBowSoundHandler.endReplacement();
            }
            return;
        }
        // Non-players and players out of water shoot with the unchanged sounds.
        super.releaseUsing(stack, level, entity, timeLeft);
    }

    public static void applyDamagePenalty(AbstractArrow arrow) {
        // The multiplier applies to the current value, so calling this twice gives 0.64 of the
        // original.
        arrow.setBaseDamage(arrow.getBaseDamage() * DAMAGE_MULTIPLIER);
    }
}
