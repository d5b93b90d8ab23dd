/*
 * Entity model for the drowned necromancer. createBodyLayer builds a four-part nested mesh on a 64
 * by 64 texture, and the constructor looks the same parts up by name in the baked root. setupAnim
 * turns the casting progress into the arm's pitch, and renderToBuffer draws the whole chain from
 * its root. The child names in the constructor must match those given in createBodyLayer, because
 * getChild finds parts by those strings.
 */
package net.ralnolia.mcaugmented.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.ralnolia.mcaugmented.entity.zombie.DrownedNecromancerEntity;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * The parts form one chain, drowned > arm_right > trident > spike, which the renderer walks to
 * find the spike tip. The geometry is a blank placeholder layout.
 */
public class ModelDrowned_necromancer<T extends DrownedNecromancerEntity> extends EntityModel<T> {
	/**
	 * This key pairs the mesh from createBodyLayer with the baked root that the constructor
	 * receives.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("mc_augmented", "model_drowned_necromancer"), "main");
	public final ModelPart drowned;
	public final ModelPart arm_right;
	public final ModelPart trident;
	public final ModelPart spike;

	public ModelDrowned_necromancer(ModelPart root) {
		this.drowned = root.getChild("drowned");
		this.arm_right = this.drowned.getChild("arm_right");
		this.trident = this.arm_right.getChild("trident");
		this.spike = this.trident.getChild("spike");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		// Offsets are in model units and add up down the chain. The root sits 24 below the origin,
		// the arm at (-5, -22, 0) from the root, the trident 9 below the arm, and the spike 12
		// toward negative z from the trident. With no rotation the spike pivot therefore lands at
		// (-6, 11, -12).
		PartDefinition drowned = partdefinition.addOrReplaceChild("drowned", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));
		PartDefinition arm_right = drowned.addOrReplaceChild("arm_right", CubeListBuilder.create(), PartPose.offset(-5.0F, -22.0F, 0.0F));
		PartDefinition trident = arm_right.addOrReplaceChild("trident", CubeListBuilder.create(), PartPose.offset(-1.0F, 9.0F, 0.0F));
		trident.addOrReplaceChild("spike", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, -12.0F));
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The trident arm rises overhead as a cast charges. ageInTicks minus tickCount is the
		// partial tick.
		float progress = entity.getCastingProgress(ageInTicks - entity.tickCount);
		// The arm turns about its shoulder pivot. A progress of 0 leaves it hanging, 0.5 gives
		// -PI/2, a quarter turn, and 1 gives -PI, a half turn that carries the trident and spike
		// with it.
		this.arm_right.xRot = -(float) Math.PI * progress;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Rendering the root also draws each of its children under the parent's transforms, so the
		// arm, trident and spike need no separate calls.
		drowned.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
