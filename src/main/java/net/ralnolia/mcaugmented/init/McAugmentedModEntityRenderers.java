/*
 * Binds each custom entity type to the renderer that draws it on the client. The class subscribes
 * on the client-only mod bus, so the method runs during renderer registration and not on a
 * dedicated server. Each call passes a constructor reference that the game invokes later with a
 * renderer context, rather than building a renderer here.
 */
package net.ralnolia.mcaugmented.init;

import net.ralnolia.mcaugmented.client.renderer.RoyalGuardRenderer;
import net.ralnolia.mcaugmented.client.renderer.zombie.DeepDrownedRenderer;
import net.ralnolia.mcaugmented.client.renderer.zombie.DrownedNecromancerRenderer;
import net.ralnolia.mcaugmented.client.renderer.zombie.JungleZombieRenderer;
import net.ralnolia.mcaugmented.client.renderer.zombie.ReefDrownedRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class McAugmentedModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Each get() resolves a deferred entity type holder, so every type must already be
		// registered when this event fires.
		event.registerEntityRenderer(McAugmentedModEntities.JUNGLE_ZOMBIE.get(), JungleZombieRenderer::new);
		// The rotten melon projectile uses the vanilla thrown-item renderer, which draws the
		// entity as a flat item sprite, so it needs no model of its own.
		event.registerEntityRenderer(McAugmentedModEntities.ROTTEN_MELON_PROJECTILE.get(), ThrownItemRenderer::new);
		// The three sunken skeletons are registered by CustomSunkenSkeletonRenderer.
        event.registerEntityRenderer(
                McAugmentedModEntities.ROYAL_GUARD.get(),
                RoyalGuardRenderer::new
        );
        event.registerEntityRenderer(
                McAugmentedModEntities.REEF_DROWNED.get(),
                ReefDrownedRenderer::new
        );
        event.registerEntityRenderer(
                McAugmentedModEntities.DEEP_DROWNED.get(),
                DeepDrownedRenderer::new
        );
        event.registerEntityRenderer(
                McAugmentedModEntities.DROWNED_NECROMANCER.get(),
                DrownedNecromancerRenderer::new
        );
	}
}
