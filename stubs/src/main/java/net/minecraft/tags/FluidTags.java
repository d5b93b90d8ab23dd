// Stand-in for the game's FluidTags: plain, only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.*;

public class FluidTags {
    public static final TagKey<Fluid> WATER = TagKey.bind(TagKey.create(Registries.FLUID,
            ResourceLocation.withDefaultNamespace("water")), Fluids.WATER);
}
