/*
 * Sets up the fire coral variant, the fastest of the three: speed 0.4, 30 health, swim speed 1.0
 * and no armor. Its spawn rule and placement registration are the same as the other variants'. It
 * spawns in water, uses the MOTION_BLOCKING_NO_LEAVES heightmap, and replaces any earlier
 * placement rule.
 */
package net.ralnolia.mcaugmented.entity.skeleton;

import net.ralnolia.mcaugmented.init.McAugmentedModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class SunkenSkeletonFireCoralEntity extends AbstractSunkenSkeletonEntity {
	public SunkenSkeletonFireCoralEntity(EntityType<SunkenSkeletonFireCoralEntity> type, Level world) {
		super(type, world);
	}

	public static boolean checkSunkenSpawnRules(EntityType<SunkenSkeletonFireCoralEntity> type,
		ServerLevelAccessor level, MobSpawnType spawnType,
		BlockPos pos, RandomSource random) {
		// This early return for trial spawners gives the same result as the common check would for
		// them, and skips the rest of it.
		if (spawnType == MobSpawnType.TRIAL_SPAWNER) {
			return level.getDifficulty() != Difficulty.PEACEFUL && level.getFluidState(pos).is(FluidTags.WATER);
		}

		return SunkenSkeletonFireCoralEntity.checkCommonSunkenSpawnRules(level, spawnType, pos, random);
	}

	public static void init(RegisterSpawnPlacementsEvent event) {
		event.register(McAugmentedModEntities.SUNKEN_SKELETON_FIRE_CORAL.get(), SpawnPlacementTypes.IN_WATER,
			Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, SunkenSkeletonFireCoralEntity::checkSunkenSpawnRules,
			RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return AbstractSunkenSkeletonEntity.createSunkenAttributes(0.4, 30.0, 1.0, 0.0);
	}
}
