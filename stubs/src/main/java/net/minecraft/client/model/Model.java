// Stand-in for the game's Model: plain, only what the mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;

/**
 * Takes no render-type function, unlike the game's Model, whose constructor does.
 */
public abstract class Model {
    public abstract void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color);
}
