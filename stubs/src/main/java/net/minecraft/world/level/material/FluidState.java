// Stand-in for the game's FluidState: plain, only what the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
    private final Fluid type;

    public FluidState(Fluid type) {
        this.type = type;
    }

    public Fluid getType() { return type; }

    public boolean is(TagKey<Fluid> tag) { return tag.contains(type); }

    public boolean is(Fluid fluid) { return type == fluid; }

    public boolean isEmpty() { return type == Fluids.EMPTY; }
}
