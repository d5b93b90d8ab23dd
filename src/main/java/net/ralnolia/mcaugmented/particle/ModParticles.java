/*
 * Declares the mod's two particle types and their IDs and registers them on the mod event bus.
 * ModParticleClient binds its providers to these same static instances, so registration and
 * rendering meet through object identity.
 */
package net.ralnolia.mcaugmented.particle;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

@EventBusSubscriber(
        modid = "mc_augmented",
        bus = EventBusSubscriber.Bus.MOD
)
public class ModParticles {

    public static final ResourceLocation SCYTHE_WAVE_ID =
            ResourceLocation.fromNamespaceAndPath("mc_augmented", "scythe_wave");

    public static final ResourceLocation ROYAL_SHIELD_FRAGMENT_ID =
            ResourceLocation.fromNamespaceAndPath("mc_augmented", "royal_shield_fragment");

    public static final SimpleParticleType SCYTHE_WAVE =
            new SimpleParticleType(false);

    public static final SimpleParticleType ROYAL_SHIELD_FRAGMENT =
            new SimpleParticleType(false);

    @SubscribeEvent
    public static void registerParticles(RegisterEvent event) {
        // RegisterEvent fires once per registry, and register only acts when the event is for the
        // particle-type registry. The supplier hands back the existing static instance rather than
        // a new one.
        event.register(Registries.PARTICLE_TYPE, SCYTHE_WAVE_ID, () -> SCYTHE_WAVE);

        event.register(Registries.PARTICLE_TYPE, ROYAL_SHIELD_FRAGMENT_ID, () -> ROYAL_SHIELD_FRAGMENT);
    }
}
