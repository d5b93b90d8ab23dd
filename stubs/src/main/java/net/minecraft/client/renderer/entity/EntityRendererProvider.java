// Stand-in for the game's EntityRendererProvider: plain, only what the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final Map<ModelLayerLocation, LayerDefinition> layers;
        private final ItemInHandRenderer itemInHandRenderer;
        private final ModelManager modelManager;

        public Context(Map<ModelLayerLocation, LayerDefinition> layers, ItemInHandRenderer itemInHandRenderer, ModelManager modelManager) {
            this.layers = layers;
            this.itemInHandRenderer = itemInHandRenderer;
            this.modelManager = modelManager;
        }

        public ModelPart bakeLayer(ModelLayerLocation location) {
            LayerDefinition layer = layers.get(location);
            if (layer == null) {
                throw new IllegalArgumentException("No model for layer " + location);
            }
            return layer.bakeRoot();
        }

        public ItemInHandRenderer getItemInHandRenderer() {
            return itemInHandRenderer;
        }

        public ModelManager getModelManager() {
            return modelManager;
        }
    }
}
