// Stand-in for the game's Screen: plain, only what the mod calls.
package net.minecraft.client.gui.screens;

/**
 * Concrete and untitled here; the game's Screen is abstract and takes a title.
 */
public class Screen {
}
