// Stand-in for the game's RegisterParticleProvidersEvent: plain, only what the mod calls.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.particle.*;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new LinkedHashMap<>();

    // Each sprite set gets one sprite named after its type, placed in its own cell of a 16x16 atlas grid.
    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        // Sprites come from the type id; NeoForge reads them from the particle's JSON.
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        int cell = providers.size();
        float u0 = (cell % 16) / 16.0F;
        float v0 = (cell / 16 % 16) / 16.0F;
        TextureAtlasSprite sprite = new TextureAtlasSprite(id.withPrefix("particle/"), u0, u0 + 1 / 16.0F, v0, v0 + 1 / 16.0F);
        providers.put(type, registration.create(SpriteSet.of(List.of(sprite))));
    }

    public Map<ParticleType<?>, ParticleProvider<?>> getProviders() {
        return providers;
    }
}
