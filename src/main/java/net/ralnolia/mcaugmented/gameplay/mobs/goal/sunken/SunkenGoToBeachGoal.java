package net.ralnolia.mcaugmented.gameplay.mobs.goal.sunken;

import java.util.EnumSet;

import net.ralnolia.mcaugmented.entity.skeleton.AbstractSunkenSkeletonEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/**
 * At night a sunken skeleton near the surface leaves the water for a nearby beach. Deeper down,
 * SunkenSwimUpGoal brings it up first.
 */
public class SunkenGoToBeachGoal extends Goal {

    private final AbstractSunkenSkeletonEntity mob;
    private final double speedModifier;
    /**
     * canUse sets this and start reads it. When no beach is found canUse fails, so start never
     * sees null.
     */
    private BlockPos beachPos;

    public SunkenGoToBeachGoal(AbstractSunkenSkeletonEntity mob, double speedModifier) {
        this.mob           = mob;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Near the surface is where SunkenSwimUpGoal stops: no more than 2 blocks below sea
        // level.
        if (mob.level().isDay() || !mob.isInWater() || mob.getY() < mob.level().getSeaLevel() - 2) return false;
        beachPos = findBeach();
        return beachPos != null;
    }

    @Override
    public boolean canContinueToUse() {
        // Being out of the water does not end this goal; only daybreak or the end of the path
        // does.
        return !mob.level().isDay() && !mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        // Walking out of the water, not swimming: swim mode is dropped before the path is set,
        // so the ground navigation plans it.
        mob.setSearchingForLand(false);
        mob.useGroundNavigation();
        // The +0.5 aims at the block centre.
        mob.getNavigation().moveTo(beachPos.getX() + 0.5, beachPos.getY(), beachPos.getZ() + 0.5, speedModifier);
    }

    private BlockPos findBeach() {
        Level level = mob.level();
        RandomSource random = mob.getRandom();
        BlockPos origin = mob.blockPosition();
        // Ten random tries up to 10 blocks away horizontally, 1 down to 2 up: a dry, open spot on
        // a solid top face.
        for (int i = 0; i < 10; i++) {
            // nextInt(21) - 10 gives -10..10 and nextInt(4) - 1 gives -1..2.
            BlockPos pos = origin.offset(random.nextInt(21) - 10, random.nextInt(4) - 1, random.nextInt(21) - 10);
            BlockPos below = pos.below();
            if (!level.getFluidState(pos).is(FluidTags.WATER) && level.isEmptyBlock(pos)
                    && level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)) return pos;
        }
        // If all ten tries fail, canUse returns false and the goal tries again on a later check.
        return null;
    }
}
