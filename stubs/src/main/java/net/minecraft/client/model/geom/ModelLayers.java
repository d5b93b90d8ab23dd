// Stand-in for the game's ModelLayers: plain, only what the mod calls.
package net.minecraft.client.model.geom;

import java.util.Map;
import net.minecraft.client.model.*;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation ZOMBIE = layer("zombie", "main");
    public static final ModelLayerLocation ZOMBIE_INNER_ARMOR = layer("zombie", "inner_armor");
    public static final ModelLayerLocation ZOMBIE_OUTER_ARMOR = layer("zombie", "outer_armor");
    public static final ModelLayerLocation DROWNED = layer("drowned", "main");
    public static final ModelLayerLocation DROWNED_INNER_ARMOR = layer("drowned", "inner_armor");
    public static final ModelLayerLocation DROWNED_OUTER_ARMOR = layer("drowned", "outer_armor");
    public static final ModelLayerLocation DROWNED_OUTER_LAYER = layer("drowned", "outer");
    public static final ModelLayerLocation SKELETON = layer("skeleton", "main");
    public static final ModelLayerLocation SKELETON_INNER_ARMOR = layer("skeleton", "inner_armor");
    public static final ModelLayerLocation SKELETON_OUTER_ARMOR = layer("skeleton", "outer_armor");

    private static ModelLayerLocation layer(String model, String layer) {
        return new ModelLayerLocation(ResourceLocation.withDefaultNamespace(model), layer);
    }

    // The vanilla layers the stand-in knows, all plain humanoid meshes grown per layer kind.
    public static void registerVanilla(Map<ModelLayerLocation, LayerDefinition> layers) {
        layers.put(ZOMBIE, humanoid(0));
        // Drowned gets the plain humanoid mesh, unlike the game's drowned body layer, which adds
        // its own arm and leg cubes.
        layers.put(DROWNED, humanoid(0));
        layers.put(SKELETON, SkeletonModel.createBodyLayer());
        for (ModelLayerLocation inner : new ModelLayerLocation[] {ZOMBIE_INNER_ARMOR, DROWNED_INNER_ARMOR, SKELETON_INNER_ARMOR}) {
            layers.put(inner, humanoid(0.5F));
        }
        for (ModelLayerLocation outer : new ModelLayerLocation[] {ZOMBIE_OUTER_ARMOR, DROWNED_OUTER_ARMOR, SKELETON_OUTER_ARMOR}) {
            layers.put(outer, humanoid(1.0F));
        }
        layers.put(DROWNED_OUTER_LAYER, humanoid(0.25F));
    }

    /**
     * Armor layers get 64x64 textures here, while the game bakes humanoid armor layers at 64x32.
     */
    private static LayerDefinition humanoid(float grow) {
        return LayerDefinition.create(HumanoidModel.createMesh(new CubeDeformation(grow), 0), 64, 64);
    }
}
