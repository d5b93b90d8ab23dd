// Stand-in for the game's SkeletonModel: plain, only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.world.entity.Mob;

public class SkeletonModel<T extends Mob> extends HumanoidModel<T> {
    public SkeletonModel(ModelPart root) {
        super(root);
    }

    // A humanoid with thin (2x12x2) arms and legs.
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.createMesh(CubeDeformation.NONE, 0);
        CubeListBuilder limb = CubeListBuilder.create().texOffs(40, 16).addBox(-1, -2, -1, 2, 12, 2);
        CubeListBuilder leg = CubeListBuilder.create().texOffs(0, 16).addBox(-1, 0, -1, 2, 12, 2);
        mesh.getRoot().addOrReplaceChild("right_arm", limb, PartPose.offset(-5, 2, 0));
        // The left limbs reuse the right limbs' builders, so they are not mirrored, unlike the
        // game's skeleton.
        mesh.getRoot().addOrReplaceChild("left_arm", limb, PartPose.offset(5, 2, 0));
        mesh.getRoot().addOrReplaceChild("right_leg", leg, PartPose.offset(-2, 12, 0));
        mesh.getRoot().addOrReplaceChild("left_leg", leg, PartPose.offset(2, 12, 0));
        return LayerDefinition.create(mesh, 64, 32);
    }
}
