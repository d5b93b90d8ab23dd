// Stand-in for the game's RegistryAccess: plain, only what the mod calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
    /**
     * One static instance serves all code, whereas in the game a RegistryAccess comes from the
     * running server or level.
     */
    public static final RegistryAccess INSTANCE = new RegistryAccess();

    private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

    private RegistryAccess() {
        for (Registry<?> r : new Registry<?>[] {BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.ENTITY_TYPE,
                BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK, BuiltInRegistries.FLUID, BuiltInRegistries.MOB_EFFECT,
                BuiltInRegistries.PARTICLE_TYPE, BuiltInRegistries.POTION, BuiltInRegistries.CREATIVE_MODE_TAB,
                BuiltInRegistries.ATTRIBUTE}) {
            registries.put(r.key(), r);
        }
        // Data-driven registries of the game; filled by the classes that declare their keys.
        for (ResourceKey<?> key : new ResourceKey<?>[] {Registries.ENCHANTMENT, Registries.DAMAGE_TYPE, Registries.BIOME}) {
            registries.put(key, new MappedRegistry<>(cast(key)));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) { return (T) o; }

    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> r = registries.get(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return cast(r);
    }

    @Override
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return registryOrThrow(key);
    }
}
