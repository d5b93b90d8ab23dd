/*
 * On the client only, binds each particle type from ModParticles to the provider that builds its
 * particles, so each provider receives the sprite set loaded for that type's ID.
 */
package net.ralnolia.mcaugmented.particle;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber(
        modid = "mc_augmented",
        bus = EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT
)
public class ModParticleClient {

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(
                ModParticles.SCYTHE_WAVE,
                ScytheWaveParticle.Provider::new
        );
        event.registerSpriteSet(
                ModParticles.ROYAL_SHIELD_FRAGMENT,
                RoyalShieldFragmentParticle.Provider::new
        );
    }
}
