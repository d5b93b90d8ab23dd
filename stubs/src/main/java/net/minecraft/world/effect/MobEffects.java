// Stand-in for the game's MobEffects: plain, only what the mod calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness");
    public static final Holder<MobEffect> CONFUSION = register("nausea");
    public static final Holder<MobEffect> BLINDNESS = register("blindness");
    public static final Holder<MobEffect> POISON = register("poison");
    public static final Holder<MobEffect> DOLPHINS_GRACE = register("dolphins_grace");

    private static Holder<MobEffect> register(String name) {
        MobEffect effect = new MobEffect();
        BuiltInRegistries.MOB_EFFECT.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), effect);
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
    }
}
