// Stand-in for the game's SoundEvents: plain, only what the mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these sounds and the four vindicator ones are registered here, so any other vanilla sound
 * id is absent, unlike the game.
 */
public class SoundEvents {
    public static final SoundEvent ARROW_SHOOT = register("entity.arrow.shoot");
    public static final Holder.Reference<SoundEvent> GENERIC_EXPLODE = registerHolder("entity.generic.explode");
    public static final SoundEvent MACE_SMASH_GROUND = register("item.mace.smash_ground");
    public static final SoundEvent MACE_SMASH_GROUND_HEAVY = register("item.mace.smash_ground_heavy");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = register("entity.player.attack.sweep");
    public static final SoundEvent SHIELD_BLOCK = register("item.shield.block");
    public static final SoundEvent SHIELD_BREAK = register("item.shield.break");

    static {
        // Looked up by id only.
        for (String id : new String[] {"ambient", "hurt", "death", "celebrate"}) register("entity.vindicator." + id);
    }

    private static SoundEvent register(String id) {
        return registerHolder(id).value();
    }

    private static Holder.Reference<SoundEvent> registerHolder(String id) {
        ResourceLocation location = ResourceLocation.withDefaultNamespace(id);
        return BuiltInRegistries.SOUND_EVENT.register(location, SoundEvent.createVariableRangeEvent(location));
    }
}
