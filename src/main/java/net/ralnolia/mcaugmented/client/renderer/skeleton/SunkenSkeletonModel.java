package net.ralnolia.mcaugmented.client.renderer.skeleton;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

/**
 * Skeleton-shaped model under its own layer, so all three coral variants share one definition.
 */
public class SunkenSkeletonModel<T extends Mob & RangedAttackMob> extends SkeletonModel<T> {
    /**
     * All three coral renderers must bake this one location, and it must be registered with
     * createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("mc_augmented", "sunken_skeleton"), "main");

    public SunkenSkeletonModel(ModelPart root) {
        // SkeletonModel looks up the humanoid parts by name, so the baked root must come from the
        // skeleton layout below.
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // The coral details are art; the skeleton layout already holds every part the humanoid
        // model and its bow pose need.
        return SkeletonModel.createBodyLayer();
    }
}
