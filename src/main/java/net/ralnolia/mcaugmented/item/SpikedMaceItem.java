package net.ralnolia.mcaugmented.item;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Plain durable item; the damage, speed and combo all come from SpikedMaceCombatHandler, and the
 * anvil merges from SpikedMaceEnchantmentHandler.
 */
public class SpikedMaceItem extends Item {
    public SpikedMaceItem() {
        // The properties give no attack damage or speed attributes, only 500 uses.
        super(new Item.Properties().durability(500));
    }

    /**
     * The combat handler reads Density, Knockback and Breach, and the anvil handler pairs Density
     * with Smite, Bane of Arthropods or Breach, so all five must be accepted.
     */
    private static boolean isMaceEnchantment(Holder<Enchantment> enchantment) {
        // Any one match accepts the enchantment; order does not matter.
        return enchantment.is(Enchantments.DENSITY)
                || enchantment.is(Enchantments.BREACH)
                || enchantment.is(Enchantments.KNOCKBACK)
                || enchantment.is(Enchantments.SMITE)
                || enchantment.is(Enchantments.BANE_OF_ARTHROPODS);
    }

    @Override
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        return isMaceEnchantment(enchantment) || super.supportsEnchantment(stack, enchantment);
    }

    @Override
    public boolean isPrimaryItemFor(ItemStack stack, Holder<Enchantment> enchantment) {
        // Same rules as supportsEnchantment so enchanting tables and anvils agree.
        return isMaceEnchantment(enchantment) || super.isPrimaryItemFor(stack, enchantment);
    }
}
