package net.ralnolia.mcaugmented.gameplay.mobs.goal.sunken;

import java.util.EnumSet;

import net.ralnolia.mcaugmented.entity.skeleton.AbstractSunkenSkeletonEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * By day a sunken skeleton on land walks back into nearby water.
 */
public class SunkenGoToWaterGoal extends Goal {

    private final AbstractSunkenSkeletonEntity mob;
    private final double speedModifier;
    /**
     * canUse sets this and start reads it. start runs only after canUse found a water block.
     */
    private BlockPos waterPos;

    public SunkenGoToWaterGoal(AbstractSunkenSkeletonEntity mob, double speedModifier) {
        this.mob           = mob;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // At night, or when already in water, there is nothing to do.
        if (!mob.level().isDay() || mob.isInWater()) return false;
        waterPos = findWater();
        return waterPos != null;
    }

    @Override
    public boolean canContinueToUse() {
        // Ends once the skeleton is in water, night falls, or the path runs out.
        return mob.level().isDay() && !mob.isInWater() && !mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        // Unlike the beach goal, this one leaves the navigation mode unchanged.
        mob.getNavigation().moveTo(waterPos.getX() + 0.5, waterPos.getY(), waterPos.getZ() + 0.5, speedModifier);
    }

    private BlockPos findWater() {
        RandomSource random = mob.getRandom();
        BlockPos origin = mob.blockPosition();
        // Ten random tries up to 10 blocks away horizontally, 2 up to 5 down, since water
        // usually lies below the shore.
        for (int i = 0; i < 10; i++) {
            // 2 - nextInt(8) gives 2 down to -5.
            BlockPos pos = origin.offset(random.nextInt(21) - 10, 2 - random.nextInt(8), random.nextInt(21) - 10);
            // Any water block counts, whether a source block or flowing water.
            if (mob.level().getFluidState(pos).is(FluidTags.WATER)) return pos;
        }
        return null;
    }
}
