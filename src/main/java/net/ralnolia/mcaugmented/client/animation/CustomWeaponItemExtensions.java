/*
 * Client item extension that replaces the first-person hand transform for a scythe held in the
 * main arm. It places and orients the item on the pose stack, then hands the swing motion to
 * CustomWeaponAnimationHandler. Returning true tells NeoForge to skip the vanilla transform, and
 * false leaves vanilla handling in place.
 */
package net.ralnolia.mcaugmented.client.animation;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.ralnolia.mcaugmented.item.ScytheItem;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class CustomWeaponItemExtensions implements IClientItemExtensions {
    @Override
    public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) {
        if (arm != player.getMainArm()) {
            return false;
        }
        if (!(itemInHand.getItem() instanceof ScytheItem)) {
            return false;
        }
        // The sign mirrors the X offset and the Z and Y rotations, so a left main arm gets the
        // mirror image of the right-arm pose.
        int direction = arm == HumanoidArm.RIGHT ? 1 : -1;
        // Once a swing has begun (progress above 0.001), equip progress is ignored so the scythe
        // does not sink mid-swing; an equip progress of 0.5 would otherwise lower it by 0.3.
        float effectiveEquipProcess = swingProcess > 0.001F ? 0.0F : equipProcess;
        poseStack.translate(direction * 0.56F, -0.42F - effectiveEquipProcess * 0.6F, -0.72F);
        poseStack.mulPose(Axis.ZP.rotationDegrees(-90 * direction));
        poseStack.mulPose(Axis.YP.rotationDegrees(30 * direction));
        poseStack.mulPose(Axis.XP.rotationDegrees(-40));
        poseStack.scale(1.0F, 1.5F, 1.0F);
        CustomWeaponAnimationHandler.animate(itemInHand, poseStack, swingProcess, direction);
        return true;
    }
}
