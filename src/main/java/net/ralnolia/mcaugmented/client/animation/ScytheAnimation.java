/*
 * Turns swing progress into scythe motion: at swing 0.5 the item rotates -90 degrees about X and
 * then moves 0.5 along the already rotated Y axis.
 */
package net.ralnolia.mcaugmented.client.animation;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

public class ScytheAnimation {
    public static void animate(PoseStack poseStack, float swing, int direction) {
        float rotation = swing * -180.0F;
        float position = swing * 1.0F;

        poseStack.mulPose(Axis.XP.rotationDegrees(rotation));
        poseStack.translate(0.0F, position, 0.0F);
    }
}
