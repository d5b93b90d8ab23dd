// Stand-in for the game's ResourceKey: plain, only what the mod calls.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    private static final ResourceLocation ROOT = ResourceLocation.withDefaultNamespace("root");

    // Keys are interned, as in the game, so code may compare them with ==.
    private static final java.util.Map<ResourceKey<?>, ResourceKey<?>> INTERNED = new java.util.concurrent.ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation location) {
        ResourceKey<T> key = new ResourceKey<>(registryKey.location(), location);
        return (ResourceKey<T>) INTERNED.computeIfAbsent(key, k -> k);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        // Not interned, unlike the game: equal registry keys need not be ==.
        return new ResourceKey<>(ROOT, location);
    }

    @Override
    public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
