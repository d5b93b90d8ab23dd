// Stand-in for the game's Screen: only what the mod calls, with plain behaviour.
package net.minecraft.client.gui.screens;

public class Screen {
}
