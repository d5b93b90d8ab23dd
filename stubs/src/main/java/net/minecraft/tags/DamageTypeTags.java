// Stand-in for the game's DamageTypeTags: only what the mod calls, with plain behaviour.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public class DamageTypeTags {
    public static final TagKey<DamageType> BYPASSES_ARMOR = TagKey.bind(create("bypasses_armor"), DamageTypes.DROWN, DamageTypes.MAGIC);

    private static TagKey<DamageType> create(String name) {
        return TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }
}
