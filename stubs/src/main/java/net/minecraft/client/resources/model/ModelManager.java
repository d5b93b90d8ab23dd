// Stand-in for the game's ModelManager: only what the mod calls, with plain behaviour.
package net.minecraft.client.resources.model;

// Baked item and block models are not kept by the stand-in; renderers only carry a reference.
public class ModelManager {
}
