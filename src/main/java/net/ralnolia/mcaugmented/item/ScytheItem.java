package net.ralnolia.mcaugmented.item;

import net.ralnolia.mcaugmented.client.animation.CustomWeaponItemExtensions;
import net.ralnolia.mcaugmented.init.McAugmentedModItems;
import net.ralnolia.mcaugmented.network.ScytheAttackPayload;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Sword-based, so the game offers it a sweep, which ScytheAttackHandler replaces with its own.
 */
public class ScytheItem extends SwordItem {
    public ScytheItem() {
        // Takes 6 damage over the tier bonus; with iron's 2 and the player's base 1, a hit deals
        // 9.
        this(6.0F);
    }

    /**
     * attackDamage is added on top of the iron tier bonus and the player's base damage. Protected,
     * so ScytheItem::new in the item registry can only mean the no-arg constructor.
     */
    protected ScytheItem(float attackDamage) {
        // The -3.0 speed brings the player's base 4 down to 1.0 attack per second.
        super(Tiers.IRON, new Item.Properties().attributes(SwordItem.createAttributes(Tiers.IRON, attackDamage, -3.0F)));
    }

    @Override
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        // Sweeping Edge is what unlocks the scythe wave, so it is always accepted.
        return enchantment.is(Enchantments.SWEEPING_EDGE) || super.supportsEnchantment(stack, enchantment);
    }

    @Override
    public boolean isPrimaryItemFor(ItemStack stack, Holder<Enchantment> enchantment) {
        // Marking Sweeping Edge primary lets the enchanting table offer it as well as the anvil.
        return enchantment.is(Enchantments.SWEEPING_EDGE) || super.isPrimaryItemFor(stack, enchantment);
    }

    /**
     * The local player's main-hand swing asks the server for a wave. Only scythes with Sweeping
     * Edge ask; the server checks the item, the level and the cooldown again.
     */
    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity, InteractionHand hand) {
        // The isLocalPlayer check stops swings of other players seen on this client from sending
        // requests.
        if (hand == InteractionHand.MAIN_HAND && entity instanceof Player player && player.isLocalPlayer()
                && stack.getEnchantmentLevel(player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SWEEPING_EDGE)) > 0) {
            // The payload carries no fields; the server takes the player from the connection.
            PacketDistributor.sendToServer(ScytheAttackPayload.INSTANCE);
        }
        // Returning super's result leaves the vanilla swing unchanged.
        return super.onEntitySwing(stack, entity, hand);
    }

    /**
     * Client-only holder, so the hand transform and swing of CustomWeaponItemExtensions apply to
     * both scythes.
     */
    @EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static class ScytheClientSideHandler {
        @SubscribeEvent
        public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
            // Both scythes share one extensions instance.
            event.registerItem(new CustomWeaponItemExtensions(), McAugmentedModItems.SCYTHE.get(), McAugmentedModItems.FROST_SCYTHE.get());
        }
    }
}
