// Stand-in for the game's Enchantments: plain, only what the mod calls.
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;

// The keys of the vanilla enchantments the mod names; their values go into the ENCHANTMENT registry when this loads.
public class Enchantments {
    public static final ResourceKey<Enchantment> SHARPNESS = key("sharpness");
    public static final ResourceKey<Enchantment> SMITE = key("smite");
    public static final ResourceKey<Enchantment> BANE_OF_ARTHROPODS = key("bane_of_arthropods");
    public static final ResourceKey<Enchantment> KNOCKBACK = key("knockback");
    public static final ResourceKey<Enchantment> SWEEPING_EDGE = key("sweeping_edge");
    public static final ResourceKey<Enchantment> IMPALING = key("impaling");
    public static final ResourceKey<Enchantment> FLAME = key("flame");
    public static final ResourceKey<Enchantment> DENSITY = key("density");
    public static final ResourceKey<Enchantment> BREACH = key("breach");
    static final TagKey<net.minecraft.world.entity.EntityType<?>> ARTHROPOD =
            TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("arthropod"));

    static {
        // Sharpness, Smite and Bane fit only SwordItem here; in the game they also fit axes.
        Predicate<Item> sword = item -> item instanceof SwordItem;
        Predicate<Item> mace = item -> false; // the stand-in has no vanilla mace
        List<ResourceKey<Enchantment>> damage = List.of(SHARPNESS, SMITE, BANE_OF_ARTHROPODS, IMPALING, DENSITY, BREACH);
        register(SHARPNESS, new Enchantment(5, 1, sword, damage).damage(null, 0.5F, 0.5F));
        register(SMITE, new Enchantment(5, 2, sword, damage).damage(EntityTypeTags.UNDEAD, 0.0F, 2.5F));
        register(BANE_OF_ARTHROPODS, new Enchantment(5, 2, sword, damage).damage(ARTHROPOD, 0.0F, 2.5F));
        register(KNOCKBACK, new Enchantment(2, 2, sword, List.of()).knockback(1.0F));
        register(SWEEPING_EDGE, new Enchantment(3, 4, sword, List.of()));
        register(IMPALING, new Enchantment(5, 4, item -> item == Items.TRIDENT, damage)
                .damage(EntityTypeTags.SENSITIVE_TO_IMPALING, 0.0F, 2.5F));
        register(FLAME, new Enchantment(1, 4, item -> item instanceof BowItem, List.of()));
        // Density and Breach carry no effect here; in the game they add mace smash damage and
        // lower the target's armor.
        register(DENSITY, new Enchantment(5, 2, mace, damage));
        register(BREACH, new Enchantment(4, 4, mace, damage));
    }

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
    }

    private static void register(ResourceKey<Enchantment> key, Enchantment enchantment) {
        ((MappedRegistry<Enchantment>) RegistryAccess.INSTANCE.<Enchantment>registryOrThrow(Registries.ENCHANTMENT))
                .register(key.location(), enchantment);
    }
}
