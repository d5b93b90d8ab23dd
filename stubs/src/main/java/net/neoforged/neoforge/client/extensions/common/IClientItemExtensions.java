// Stand-in for the game's IClientItemExtensions: plain, only what the mod calls.
package net.neoforged.neoforge.client.extensions.common;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInHost;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};

    // What the game asks when it renders the item: the extensions registered for it, else the default.
    static IClientItemExtensions of(ItemStack stack) {
        return StandInHost.clientExtensions.getItemExtensions().getOrDefault(stack.getItem(), DEFAULT);
    }

    // True when the item replaced the first-person hand transform on the pose stack.
    default boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand,
            float partialTick, float equipProcess, float swingProcess) {
        return false;
    }
}
