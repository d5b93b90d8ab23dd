// Stand-in for the game's DamageTypeTags: plain, only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.*;

public class DamageTypeTags {
    public static final TagKey<DamageType> BYPASSES_ARMOR = TagKey.bind(create("bypasses_armor"), DamageTypes.DROWN, DamageTypes.MAGIC);

    private static TagKey<DamageType> create(String name) {
        return TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }
}
