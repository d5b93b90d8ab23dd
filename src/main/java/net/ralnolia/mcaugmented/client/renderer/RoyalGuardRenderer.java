/*
 * Draws the royal guard mob with its baked model, a fixed texture and a 0.5 shadow radius, and
 * adds a held-item layer. That layer replaces ItemInHandLayer's per-arm drawing: it moves only to
 * the model's hand and renders the stack with the NONE display context, whatever context the
 * caller passed.
 */
package net.ralnolia.mcaugmented.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.ralnolia.mcaugmented.client.model.ModelRoyalGuard;
import net.ralnolia.mcaugmented.entity.illager.RoyalGuardEntity;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class RoyalGuardRenderer extends MobRenderer<RoyalGuardEntity, ModelRoyalGuard<RoyalGuardEntity>> {
	private final ResourceLocation entityTexture = ResourceLocation.parse("mc_augmented:textures/entities/royal_guard_texture.png");

	public RoyalGuardRenderer(EntityRendererProvider.Context context) {
		super(context, new ModelRoyalGuard<RoyalGuardEntity>(context.bakeLayer(ModelRoyalGuard.LAYER_LOCATION)), 0.5f);
		this.addLayer(new RoyalGuardItemLayer(context.getItemInHandRenderer()));
	}

	public ResourceLocation getTextureLocation(RoyalGuardEntity entity) {
		return this.entityTexture;
	}

	/**
	 * A non-static inner class, so the constructor can pass the enclosing renderer as the layer's
	 * parent and getParentModel returns the royal guard model.
	 */
	private class RoyalGuardItemLayer extends ItemInHandLayer<RoyalGuardEntity, ModelRoyalGuard<RoyalGuardEntity>> {
		/**
		 * Kept here so renderArmWithItem can draw with the same item renderer the parent layer was
		 * given.
		 */
		private final ItemInHandRenderer itemRenderer;

		public RoyalGuardItemLayer(ItemInHandRenderer itemRenderer) {
			super(RoyalGuardRenderer.this, itemRenderer);
			this.itemRenderer = itemRenderer;
		}

		@Override
		protected void renderArmWithItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, HumanoidArm arm, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
			// An empty hand draws nothing and leaves the pose stack untouched.
			if (stack.isEmpty()) {
				return;
			}
			// The push and pop keep the hand transform from leaking into later layers. The
			// leftHand flag lets the item renderer mirror the item for the left arm.
			poseStack.pushPose();
			this.getParentModel().translateToHand(arm, poseStack);
			boolean leftHand = arm == HumanoidArm.LEFT;
			this.itemRenderer.renderItem(entity, stack, ItemDisplayContext.NONE, leftHand, poseStack, buffer, packedLight);
			poseStack.popPose();
		}
	}
}
