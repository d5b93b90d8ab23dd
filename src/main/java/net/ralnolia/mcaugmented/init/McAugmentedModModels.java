/*
 * Registers the layer definitions for the two custom entity models on the client mod bus, pairing
 * each layer location with the static factory that builds its mesh.
 */
package net.ralnolia.mcaugmented.init;

import net.ralnolia.mcaugmented.client.model.ModelDrowned_necromancer;
import net.ralnolia.mcaugmented.client.model.ModelRoyalGuard;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class McAugmentedModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// Baking a model from a layer location with no definition registered here fails.
		event.registerLayerDefinition(ModelDrowned_necromancer.LAYER_LOCATION, ModelDrowned_necromancer::createBodyLayer);
		event.registerLayerDefinition(ModelRoyalGuard.LAYER_LOCATION, ModelRoyalGuard::createBodyLayer);
	}
}
