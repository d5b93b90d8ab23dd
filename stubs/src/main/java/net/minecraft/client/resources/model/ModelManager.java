// Stand-in for the game's ModelManager: plain, only what the mod calls.
package net.minecraft.client.resources.model;

// Baked item and block models are not kept by the stand-in; renderers only carry a reference.
public class ModelManager {
}
