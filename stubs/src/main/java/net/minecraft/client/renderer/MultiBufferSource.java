// Stand-in for the game's MultiBufferSource: plain, only what the mod calls.
package net.minecraft.client.renderer;

// Nothing is drawn in the stand-in, so a buffer source carries no buffers.
public interface MultiBufferSource {
}
