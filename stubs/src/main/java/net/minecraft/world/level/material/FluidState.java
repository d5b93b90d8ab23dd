// Stand-in for the game's FluidState: plain, only what the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.core.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.Vec3;

public class FluidState {
    private final Fluid type;
    private final int amount;

    public FluidState(Fluid type) { this(type, 8); }

    // A source holds 8; flowing fluid less.
    public FluidState(Fluid type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    // Flows toward the horizontal neighbours of the same fluid that hold less.
    public Vec3 getFlow(LevelReader level, BlockPos pos) {
        // Simpler than the game: empty neighbours and falling fluid are ignored here.
        Vec3 flow = Vec3.ZERO;
        for (Direction d : Direction.values()) {
            FluidState n = level.getFluidState(pos.relative(d));
            if (d.getStepY() == 0 && n.type == type) flow = flow.add(d.getStepX() * (amount - n.amount), 0, d.getStepZ() * (amount - n.amount));
        }
        return flow.lengthSqr() > 0 ? flow.normalize() : flow;
    }

    public Fluid getType() { return type; }

    public boolean is(TagKey<Fluid> tag) { return tag.contains(type); }

    public boolean is(Fluid fluid) { return type == fluid; }

    public boolean isEmpty() { return type == Fluids.EMPTY; }
}
