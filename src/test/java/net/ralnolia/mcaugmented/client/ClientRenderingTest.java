/*
 * Checks the client side of mod entities, particles and bows. Every mod entity type must have a
 * renderer, and the drowned and the guard must draw the right layers and held items. The
 * necromancer must emit cast particles from where its spike is drawn, particle providers must
 * build their particles, and the bow pull stage must follow draw time. Server entities are
 * mirrored with host.showOnClient and drawn through render(), which places the camera and calls
 * the entity render dispatcher once. Drawing is observed through lists the tests clear first:
 * RenderLayer.DRAWN, StandInHost.ITEM_IN_HAND.drawn and the client level's addedParticles.
 */
package net.ralnolia.mcaugmented.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel.AddedParticle;
import net.minecraft.client.particle.*;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInHost;
import net.ralnolia.mcaugmented.client.renderer.skeleton.CustomSunkenSkeletonRenderer;
import net.ralnolia.mcaugmented.entity.zombie.DrownedNecromancerEntity;
import net.ralnolia.mcaugmented.init.*;
import net.ralnolia.mcaugmented.particle.ModParticles;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

// Jobs 23, 24 and the pull stage of job 8, on the stand-in client.
class ClientRenderingTest {
	private static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("mc_augmented", path);
	}

	private static Entity spawn(StandInHost host, String type) {
		// Lays a 5 by 5 stone pad at y 63 around the origin, from i 0 at (-2, 63, -2) to i 24 at
		// (2, 63, 2), so the mob spawned at y 64 stands on it.
		for (int i = 0; i < 25; i++) host.level.setBlock(new BlockPos(i % 5 - 2, 63, i / 5 - 2), Blocks.STONE.defaultBlockState(), 3);
		return BuiltInRegistries.ENTITY_TYPE.get(id(type)).spawn(host.level, new BlockPos(0, 64, 0), MobSpawnType.SPAWN_EGG);
	}

	// One frame of a client entity, seen from a camera 3 blocks north of it.
	private static void render(Entity entity) {
		Minecraft.getInstance().gameRenderer.getMainCamera().setPosition(entity.position().add(0, 0, -3));
		// The entity is drawn at offset (0, 0, 3), matching the camera 3 blocks away, with yaw and
		// partial tick 0, no buffer source and light 0.
		StandInHost.entityRenderers.render(entity, 0, 0, 3, 0, 0, new PoseStack(), null, 0);
	}

	@Test
	void everyEntityTypeHasItsRendererAndDrawsWhatItShould() {
		StandInHost host = StandInHost.start(Dist.CLIENT);
		for (ResourceLocation id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
			Object renderer = StandInHost.entityRenderers.renderers.get(BuiltInRegistries.ENTITY_TYPE.get(id));
			// Only mod types must have a renderer; the id is the failure message.
			assertTrue(renderer != null || !id.getNamespace().equals("mc_augmented"), "" + id);
			// Sunken skeleton renderers return a texture named after the type path, even for a
			// null entity.
			if (id.getPath().startsWith("sunken_skeleton_"))
				assertEquals(id("textures/entities/" + id.getPath() + ".png"), ((CustomSunkenSkeletonRenderer) renderer).getTextureLocation(null));
		}
		// Reef and deep drowned draw their own outer layer, not the vanilla one.
		for (String drowned : List.of("reef_drowned", "deep_drowned")) {
			// Cleared for each type, so the list holds only what this render drew: exactly one
			// texture, the type's own outer layer.
			RenderLayer.DRAWN.clear();
			render(host.showOnClient(spawn(host, drowned)));
			assertEquals(List.of(id("textures/entities/" + drowned + "_outer_layer.png")), RenderLayer.DRAWN);
		}
		// The guard draws its mace from its right hand (1.376 up), nothing for its empty left hand.
		var drawn = StandInHost.ITEM_IN_HAND.drawn;
		// drawn is not cleared again before the projectile. The mace stays at index 0 and the
		// projectile's item lands at index 1.
		drawn.clear();
		render(host.showOnClient(spawn(host, "royal_guard")));
		assertEquals(1, drawn.size());
		assertTrue(drawn.get(0).stack().is(McAugmentedModItems.SPIKED_MACE.get()));
		assertEquals(1.376, drawn.get(0).pose().getTranslation(new Vector3f()).y, 1e-3);
		// The melon projectile is drawn as its item.
		render(McAugmentedModEntities.ROTTEN_MELON_PROJECTILE.get().create(host.clientLevel));
		// The projectile is created on the client level and drawn without being added to it.
		assertTrue(drawn.get(1).stack().is(McAugmentedModItems.ROTTEN_MELON_SLICE.get()));
	}

	@Test
	void castingNecromancerEmitsParticlesFromItsSpikeTip() {
		StandInHost host = StandInHost.start(Dist.CLIENT);
		DrownedNecromancerEntity boss = (DrownedNecromancerEntity) spawn(host, "drowned_necromancer");
		// Without a target, the boss emits nothing over three ticks of frames.
		assertEquals(List.of(), frames(host, boss, 3));
		host.player.moveTo(new Vec3(2.5, 64, 0.5));
		boss.setTarget(host.player);
		// The target is set with the player 2 blocks along +x, and one server tick runs before
		// frames are drawn.
		host.tick(1);
		// Two frames on each of ticks 1 to 3: one burst, on tick 3.
		var soul = frames(host, boss, 3);
		assertEquals(2, soul.stream().filter(p -> p.options() == ParticleTypes.SOUL).count());
		// The tip, wherever the camera is: 0.8135 above the feet, 0.952 out from the body's axis.
		Vec3 tip = new Vec3(soul.get(0).x(), soul.get(0).y(), soul.get(0).z()).subtract(boss.position());
		// Offsets are measured from the boss's feet. The horizontal check uses distance only, so
		// it holds for any facing.
		assertEquals(0.8135, tip.y, 1e-3);
		assertEquals(Math.hypot(0.375, 0.875), tip.horizontalDistance(), 1e-3);
		// 12 ticks into the cast, on a boss facing -x: the client's clock has moved, so the arm is raised.
		host.tick(12);
		boss.yBodyRot = 90.0F;
		AddedParticle raised = frames(host, boss, 3).get(0);
		assertEquals(ParticleTypes.SOUL, raised.options());
		assertTrue(raised.y() - boss.getY() > 1.5, "raised above " + tip.y);
		assertTrue(raised.x() - boss.getX() < -0.5, "on the -x side");
		// Ticks up to 200 times until the boss switches to its storm cast. The next three ticks of
		// frames then carry two ELECTRIC_SPARK particles.
		for (int i = 0; i < 200 && boss.getCastingType() != DrownedNecromancerEntity.CAST_STORM; i++) host.tick(1);
		assertEquals(2, frames(host, boss, 3).stream().filter(p -> p.options() == ParticleTypes.ELECTRIC_SPARK).count());
	}

	/**
	 * Clears the client particle log, mirrors the entity to the client, and steps the copy's
	 * tickCount from 1 to ticks by hand, rendering twice at each step. Any particles therefore
	 * come from rendering, not from ticking the copy. The returned list is an unmodifiable
	 * snapshot.
	 */
	private static List<AddedParticle> frames(StandInHost host, Entity entity, int ticks) {
		host.clientLevel.addedParticles.clear();
		Entity copy = host.showOnClient(entity);
		for (copy.tickCount = 1; copy.tickCount <= ticks; copy.tickCount++) {
			render(copy);
			render(copy);
		}
		return List.copyOf(host.clientLevel.addedParticles);
	}

	private static Particle particle(StandInHost host, SimpleParticleType type) {
		// Creates the particle through its registered provider at (0, 70, 0) with zero speed; the
		// raw ParticleProvider cast lets one helper serve both particle types.
		return ((ParticleProvider) StandInHost.particleProviders.getProviders().get(type)).createParticle(type, host.clientLevel, 0, 70, 0, 0, 0, 0);
	}

	@Test
	void particleProvidersMakeWavesAndSpinningFragments() {
		StandInHost host = StandInHost.start(Dist.CLIENT);
		// The wave provider only has to return a non-null particle.
		assertNotNull(particle(host, ModParticles.SCYTHE_WAVE));
		// Each fragment shows one cell of a 4x4 grid over its sprite.
		Set<List<Float>> cells = new HashSet<>();
		// Draws 300 random fragments at partial tick 0 and collects their (u0, v0) corners; 16
		// distinct corners with 4 distinct u values make the grid.
		for (int i = 0; i < 300; i++) {
			var quad = ((SingleQuadParticle) particle(host, ModParticles.ROYAL_SHIELD_FRAGMENT)).render(0);
			cells.add(List.of(quad.u0(), quad.v0()));
		}
		assertEquals(16, cells.size());
		assertEquals(4, cells.stream().map(c -> c.get(0)).distinct().count());
		// It spins as it ticks.
		SingleQuadParticle fragment = (SingleQuadParticle) particle(host, ModParticles.ROYAL_SHIELD_FRAGMENT);
		fragment.tick();
		// After one tick, the roll at partial tick 1 differs from the roll at partial tick 0 by a
		// non-zero step of at most 0.25.
		float spin = fragment.render(1).roll() - fragment.render(0).roll();
		assertTrue(spin != 0 && Math.abs(spin) <= 0.25F);
	}

	@Test
	void bowPullStageFollowsTheDraw() {
		StandInHost host = StandInHost.start(Dist.CLIENT);
		var player = host.player;
		for (String bow : List.of("bubble_bow", "bubble_burster")) {
			ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id(bow)));
			// Each bow has its own pull_stage item property, read with no level and the player as
			// holder.
			var pull = ItemProperties.getProperty(stack, id(bow + "_pull_stage"));
			player.setItemInHand(InteractionHand.MAIN_HAND, stack);
			assertEquals(0, pull.unclampedCall(stack, null, player, 0));
			player.startUsingItem(InteractionHand.MAIN_HAND);
			float[] stages = new float[19];
			// Samples before each tick, so index t reads the stage after t ticks of use: stage 1
			// up to 12 ticks, 2 from 13 to 17, and 3 at 18.
			for (int t = 0; t < 19; t++, host.tick(1)) stages[t] = pull.unclampedCall(stack, null, player, 0);
			assertArrayEquals(new float[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 3}, stages);
			assertEquals(0, pull.unclampedCall(stack.copy(), null, player, 0), "only the drawn stack");
			// Releasing ends the draw before the next bow is tested.
			player.releaseUsingItem();
		}
	}
}
