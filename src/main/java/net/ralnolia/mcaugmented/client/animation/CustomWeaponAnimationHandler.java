/*
 * Picks the first-person swing animation by item type: scythe items go to ScytheAnimation, and any
 * other item leaves the pose stack unchanged.
 */
package net.ralnolia.mcaugmented.client.animation;

import com.mojang.blaze3d.vertex.PoseStack;

import net.ralnolia.mcaugmented.item.ScytheItem;
import net.minecraft.world.item.ItemStack;

public class CustomWeaponAnimationHandler {
    public static void animate(ItemStack item, PoseStack poseStack, float swing, int direction) {
        if (item.getItem() instanceof ScytheItem) {
            ScytheAnimation.animate(poseStack, swing, direction);
        }
    }
}
