/*
 * Declares a config spec with two boolean options in the vanilla_mechanics section, both
 * defaulting to true. The spec and both values are created once in the static initializer when the
 * class loads. NauseaFoodHandler checks SPEC.isLoaded() before calling get() on a value.
 */
package net.ralnolia.mcaugmented.gameplay.vanilla.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class VanillaMechanicsConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue NAUSEA_PREVENTS_EATING;
    public static final ModConfigSpec.BooleanValue IMPALING_AFFECTS_ALL_MOBS_IN_WATER;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Push and pop place both keys under the vanilla_mechanics section; pop must come before
        // build.
        builder.push("vanilla_mechanics");
        NAUSEA_PREVENTS_EATING = builder
                .comment("If true, entities with Nausea cannot eat normal food.", "Vanilla Nausea behavior is restored when false.")
                .translation("mc_augmented.config.nausea_prevents_eating")
                .define("nausea_prevents_eating", true);
        IMPALING_AFFECTS_ALL_MOBS_IN_WATER = builder
                .comment("If true, Impaling deals bonus damage to all mobs currently in water.", "Vanilla Impaling behavior is restored when false.")
                .translation("mc_augmented.config.impaling_affects_all_mobs_in_water")
                .define("impaling_affects_all_mobs_in_water", true);
        builder.pop();

        SPEC = builder.build();
    }

    private VanillaMechanicsConfig() {
    }
}
