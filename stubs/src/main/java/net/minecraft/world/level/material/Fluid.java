// Stand-in for the game's Fluid: plain, only what the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public FluidState defaultFluidState() { return defaultState; }

    public boolean is(TagKey<Fluid> tag) { return tag.contains(this); }
}
