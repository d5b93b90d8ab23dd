// Stand-in for the game's NeoForgeMod: plain, only what the mod calls.
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.neoforge.fluids.FluidType;

public class NeoForgeMod {
    // Multiplies an entity's movement speed while it swims.
    public static final Holder<Attribute> SWIM_SPEED = BuiltInRegistries.ATTRIBUTE.register(
            ResourceLocation.fromNamespaceAndPath("neoforge", "swim_speed"), new Attribute("neoforge.swim_speed", 1.0, 0.0, 1024.0));
    public static final Holder<FluidType> WATER_TYPE = Holder.direct(new FluidType("water"));
}
