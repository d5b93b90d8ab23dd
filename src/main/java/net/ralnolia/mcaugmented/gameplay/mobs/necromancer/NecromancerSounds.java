/*
 * Resolves the necromancer's sound events once, when the class is first loaded, by looking up ids
 * such as mc_augmented:drowned_necromancer.ambient in the built-in sound registry.
 */
package net.ralnolia.mcaugmented.gameplay.mobs.necromancer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class NecromancerSounds {
    private static final String MOD_ID = "mc_augmented";

    public static final SoundEvent AMBIENT = get("ambient");
    public static final SoundEvent HURT = get("hurt");
    public static final SoundEvent DEATH = get("death");
    public static final SoundEvent ATTACK = get("attack");
    public static final SoundEvent SUMMON = get("summon");
    public static final SoundEvent TRIDENT_STORM = get("trident_storm");

    private NecromancerSounds() {
    }

    private static SoundEvent get(String suffix) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(MOD_ID, "drowned_necromancer." + suffix);
        SoundEvent event = BuiltInRegistries.SOUND_EVENT.get(id);
        // A missing entry throws here, which fails class initialization, so this class must not be
        // touched before these sounds are registered.
        if (event == null) {
            throw new IllegalStateException("Necromancer sound is not registered: " + id
                    + ". Check MCreator's sound element registry name.");
        }
        return event;
    }
}
