/*
 * Renders the drowned necromancer with its model and a fixed texture, and adds a layer that spawns
 * particles at the spike tip of its trident while it casts. The layer reuses the render pass's
 * pose stack to find where the tip lands relative to the camera, then adds the camera position to
 * get world coordinates. It spawns soul particles while a summon charges and electric sparks
 * otherwise.
 */
package net.ralnolia.mcaugmented.client.renderer.zombie;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.ralnolia.mcaugmented.client.model.ModelDrowned_necromancer;
import net.ralnolia.mcaugmented.entity.zombie.DrownedNecromancerEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class DrownedNecromancerRenderer extends MobRenderer<DrownedNecromancerEntity, ModelDrowned_necromancer<DrownedNecromancerEntity>> {
	private static final ResourceLocation ENTITY_TEXTURE = ResourceLocation.parse("mc_augmented:textures/entities/drowned_necromancer_texture.png");

	public DrownedNecromancerRenderer(EntityRendererProvider.Context context) {
		super(context, new ModelDrowned_necromancer<>(context.bakeLayer(ModelDrowned_necromancer.LAYER_LOCATION)), 0.5f);
		this.addLayer(new SpikeCastingParticleLayer(this));
	}

	@Override
	public ResourceLocation getTextureLocation(DrownedNecromancerEntity entity) {
		return ENTITY_TEXTURE;
	}

	private static final class SpikeCastingParticleLayer extends RenderLayer<DrownedNecromancerEntity, ModelDrowned_necromancer<DrownedNecromancerEntity>> {
		/**
		 * Tip offset along the spike part's local Z axis, in the space that the spike's
		 * translateAndRotate leaves.
		 */
		private static final float SPIKE_TIP_LOCAL_Z = -0.125F;
		/**
		 * Stores the tick of each entity's last particle burst. Weak keys let entries for entities
		 * no longer referenced be dropped.
		 */
		private final Map<DrownedNecromancerEntity, Integer> lastParticleTick = new WeakHashMap<>();

		private SpikeCastingParticleLayer(RenderLayerParent<DrownedNecromancerEntity, ModelDrowned_necromancer<DrownedNecromancerEntity>> renderer) {
			super(renderer);
		}

		@Override
		public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, DrownedNecromancerEntity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
			// Render runs every frame, but particles come only on ticks divisible by 3: tick 9
			// spawns, while ticks 10 and 11 return here.
			if (!entity.isCasting() || entity.tickCount % 3 != 0) {
				return;
			}

			Integer previousTick = this.lastParticleTick.get(entity);
			// Several frames can fall within one tick, so a second render at tick 9 exits here
			// instead of spawning a duplicate burst.
			if (previousTick != null && previousTick.intValue() == entity.tickCount) {
				return;
			}
			this.lastParticleTick.put(entity, entity.tickCount);

			// Particles can only be added through a client level.
			if (entity.level() instanceof ClientLevel level) {
				ModelDrowned_necromancer<DrownedNecromancerEntity> model = this.getParentModel();
				poseStack.pushPose();
				// The parts must be applied in hierarchy order (body, right arm, trident, spike)
				// so the tip inherits every parent rotation. The pop afterwards restores the stack
				// for later layers.
				model.drowned.translateAndRotate(poseStack);
				model.arm_right.translateAndRotate(poseStack);
				model.trident.translateAndRotate(poseStack);
				model.spike.translateAndRotate(poseStack);
				Vector3f point = new Vector3f(0.0F, 0.0F, SPIKE_TIP_LOCAL_Z);
				// Applies the full matrix, translation included, giving the tip's position
				// relative to the camera, since entity rendering offsets by entity position minus
				// camera position.
				poseStack.last().pose().transformPosition(point);
				poseStack.popPose();

				Vec3 camera = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
				double x = camera.x + point.x();
				double y = camera.y + point.y();
				double z = camera.z + point.z();
				// Both branches emit two particles at the same point, one drifting straight up and
				// one drifting diagonally, so the burst spreads slightly.
				if (entity.isChargingSummon()) {
					level.addParticle(ParticleTypes.SOUL, x, y, z, 0.0D, 0.02D, 0.0D);
					level.addParticle(ParticleTypes.SOUL, x, y, z, 0.015D, 0.01D, -0.015D);
				} else {
					level.addParticle(ParticleTypes.ELECTRIC_SPARK, x, y, z, 0.0D, 0.015D, 0.0D);
					level.addParticle(ParticleTypes.ELECTRIC_SPARK, x, y, z, -0.01D, 0.0D, 0.01D);
				}
			}
		}
	}

}
