// Stand-in for the game's FluidTags: only what the mod calls, with plain behaviour.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class FluidTags {
    public static final TagKey<Fluid> WATER = TagKey.bind(TagKey.create(Registries.FLUID,
            ResourceLocation.withDefaultNamespace("water")), Fluids.WATER);
}
