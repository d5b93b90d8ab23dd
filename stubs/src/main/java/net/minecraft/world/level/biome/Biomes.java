// Stand-in for the game's Biomes: plain, only what the mod calls.
package net.minecraft.world.level.biome;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.Tags;

public class Biomes {
    public static final ResourceKey<Biome> PLAINS = register("plains");
    public static final ResourceKey<Biome> RIVER = register("river");
    public static final ResourceKey<Biome> OCEAN = register("ocean");
    public static final ResourceKey<Biome> DEEP_OCEAN = register("deep_ocean");

    static {
        TagKey.bind(Tags.Biomes.IS_RIVER, RIVER);
        TagKey.bind(Tags.Biomes.IS_OCEAN, OCEAN, DEEP_OCEAN);
    }

    /**
     * Registers an empty Biome too, whereas the game's Biomes only makes the key and loads biome
     * contents from data.
     */
    private static ResourceKey<Biome> register(String name) {
        MappedRegistry<Biome> registry = (MappedRegistry<Biome>) RegistryAccess.INSTANCE.registryOrThrow(Registries.BIOME);
        return registry.register(ResourceLocation.withDefaultNamespace(name), new Biome()).key();
    }

    public static Holder<Biome> holder(ResourceKey<Biome> key) {
        return RegistryAccess.INSTANCE.registryOrThrow(Registries.BIOME).getHolderOrThrow(key);
    }
}
