// Stand-in for the game's Enchantment: plain, only what the mod calls.
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

// In the game enchantments are data; here each is a value with its level cap, anvil cost, the items it fits,
// the enchantments it excludes and a flat damage/knockback effect.
public class Enchantment {
    private final int maxLevel;
    private final int anvilCost;
    private final Predicate<Item> supportedItems;
    private final List<ResourceKey<Enchantment>> exclusiveSet;
    @Nullable
    private TagKey<EntityType<?>> damageTargets;
    private float damageBase;
    private float damagePerLevel;
    private float knockbackPerLevel;

    public Enchantment(int maxLevel, int anvilCost, Predicate<Item> supportedItems, List<ResourceKey<Enchantment>> exclusiveSet) {
        this.maxLevel = maxLevel;
        this.anvilCost = anvilCost;
        this.supportedItems = supportedItems;
        this.exclusiveSet = exclusiveSet;
    }

    // Extra damage of base + perLevel * level, only against targets in the tag when one is given.
    Enchantment damage(@Nullable TagKey<EntityType<?>> targets, float base, float perLevel) {
        damageTargets = targets;
        damageBase = base;
        damagePerLevel = perLevel;
        return this;
    }

    Enchantment knockback(float perLevel) {
        knockbackPerLevel = perLevel;
        return this;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getAnvilCost() {
        return anvilCost;
    }

    public boolean isSupportedItem(ItemStack stack) {
        return supportedItems.test(stack.getItem());
    }

    public static boolean areCompatible(Holder<Enchantment> first, Holder<Enchantment> second) {
        return !first.equals(second) && !excludes(first, second) && !excludes(second, first);
    }

    private static boolean excludes(Holder<Enchantment> owner, Holder<Enchantment> other) {
        for (ResourceKey<Enchantment> key : owner.value().exclusiveSet) {
            if (other.is(key)) return true;
        }
        return false;
    }

    float damageBonus(int level, Entity target) {
        if (damagePerLevel == 0.0F && damageBase == 0.0F) return 0.0F;
        if (damageTargets != null && !target.getType().is(damageTargets)) return 0.0F;
        return damageBase + damagePerLevel * level;
    }

    float knockbackBonus(int level) {
        return knockbackPerLevel * level;
    }
}
