// Stand-in for the game's EntityTypeTags: plain, only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class EntityTypeTags {
    /**
     * Only zombie and drowned are bound.
     */
    public static final TagKey<EntityType<?>> UNDEAD = TagKey.bind(create("undead"), EntityType.ZOMBIE, EntityType.DROWNED);
    // Its vanilla members (fish, squid, guardians...) are not in the stand-in.
    public static final TagKey<EntityType<?>> SENSITIVE_TO_IMPALING = create("sensitive_to_impaling");

    private static TagKey<EntityType<?>> create(String name) {
        return TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name));
    }
}
