// Stand-in for the game's VertexConsumer: plain, only what the mod calls.
package com.mojang.blaze3d.vertex;

/**
 * Has no methods, unlike the game's VertexConsumer, which writes vertex data.
 */
public interface VertexConsumer {
}
