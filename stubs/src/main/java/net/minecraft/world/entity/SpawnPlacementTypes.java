// Stand-in for the game's SpawnPlacementTypes: plain, only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.tags.FluidTags;

public class SpawnPlacementTypes {
    public static final SpawnPlacementType NO_RESTRICTIONS = (level, pos, type) -> true;
    public static final SpawnPlacementType IN_WATER = (level, pos, type) -> level.getFluidState(pos).is(FluidTags.WATER);
    /**
     * Only needs a solid block below; the game also wants room at the spot.
     */
    public static final SpawnPlacementType ON_GROUND = (level, pos, type) -> !level.getBlockState(pos.below()).getCollisionShape(level, pos.below()).isEmpty();
}
