package net.ralnolia.mcaugmented.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.ralnolia.mcaugmented.entity.illager.RoyalGuardEntity;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Armed, so the renderer's item layer can place the mace in the hand. The geometry is a blank
 * placeholder layout.
 */
public class ModelRoyalGuard<T extends RoyalGuardEntity> extends EntityModel<T> implements ArmedModel {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("mc_augmented", "model_royal_guard"), "main");
	public final ModelPart body;
	public final ModelPart right_arm;
	public final ModelPart left_arm;
	public final ModelPart shield;

	/**
	 * getChild throws on a missing name, so the layer definition must keep these names, with the
	 * shield nested under the left arm.
	 */
	public ModelRoyalGuard(ModelPart root) {
		this.body = root.getChild("body");
		this.right_arm = this.body.getChild("right_arm");
		this.left_arm = this.body.getChild("left_arm");
		this.shield = this.left_arm.getChild("shield");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		// Arms hang 5 pixels either side of the body origin and 2 pixels down from it.
		PartDefinition body = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		body.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.offset(-5.0F, 2.0F, 0.0F));
		PartDefinition left_arm = body.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.offset(5.0F, 2.0F, 0.0F));
		// As a child of the left arm, the shield follows that arm's rotation.
		left_arm.addOrReplaceChild("shield", CubeListBuilder.create(), PartPose.offset(1.0F, 7.0F, 0.0F));
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The mace arm is raised over the 30-tick wind-up and brought down while swinging.
		float windUp = (float) entity.getMaceChargeTicks() / RoyalGuardEntity.MACE_WINDUP_TICKS;
		// The float cast keeps the division from truncating: 15 of 30 ticks gives 0.5 and an arm
		// held level (-π/2), not 0. While swinging, xRot 0 leaves the arm hanging straight down.
		this.right_arm.xRot = entity.isMaceSwinging() ? 0.0F : -(float) Math.PI * windUp;
		// The shield on the left arm is drawn only while the guard still has it.
		this.shield.visible = entity.hasShield();
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Rendering the body also draws the arms and shield. The shield's visible flag from
		// setupAnim decides whether it appears.
		body.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}

	@Override
	public void translateToHand(HumanoidArm arm, PoseStack poseStack) {
		// The arms hang from the body, so both transforms apply in that order.
		this.body.translateAndRotate(poseStack);
		(arm == HumanoidArm.LEFT ? this.left_arm : this.right_arm).translateAndRotate(poseStack);
	}
}
