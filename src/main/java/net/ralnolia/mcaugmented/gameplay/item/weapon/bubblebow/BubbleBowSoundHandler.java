/*
 * Swaps the vanilla arrow-shoot sound for a bubble bow sound while a shot is being fired on the
 * current thread. A caller opens a window with beginReplacement, choosing the charged or normal
 * sound, fires the shot, and closes it with endReplacement. Any level sound played in between
 * whose sound is ARROW_SHOOT is rewritten by the listener. The window is per thread, so sounds
 * raised on other threads are left as they are.
 */
package net.ralnolia.mcaugmented.gameplay.item.weapon.bubblebow;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;

@EventBusSubscriber(modid = "mc_augmented")
public final class BubbleBowSoundHandler {
    private static final ThreadLocal<SoundEvent> ACTIVE_REPLACEMENT = new ThreadLocal<>();

    private static final ResourceLocation SHOT =
            ResourceLocation.fromNamespaceAndPath("mc_augmented", "bubble_bow.shot");

    private static final ResourceLocation CHARGED =
            ResourceLocation.fromNamespaceAndPath("mc_augmented", "bubble_bow.charged");

    private BubbleBowSoundHandler() {}

    public static void beginReplacement(boolean charged) {
        ResourceLocation id = charged ? CHARGED : SHOT;
        SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(id);

        // A null stored here leaves the listener nothing to substitute, so it returns without
        // changing the event.
        ACTIVE_REPLACEMENT.set(sound);
    }

    public static void endReplacement() {
        // Without this call every later arrow-shoot sound on the same thread would keep being
        // replaced.
        ACTIVE_REPLACEMENT.remove();
    }

    @SubscribeEvent
    public static void onPlayLevelSound(PlayLevelSoundEvent event) {
        SoundEvent replacement = ACTIVE_REPLACEMENT.get();
        if (replacement == null) {
            return;
        }

        if (event.getSound() == null) {
            return;
        }

        // Identity comparison against the vanilla event; any other sound played inside the window
        // passes through unchanged.
        if (event.getSound().value() != SoundEvents.ARROW_SHOOT) {
            return;
        }

        event.setSound(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(replacement));
    }
}
