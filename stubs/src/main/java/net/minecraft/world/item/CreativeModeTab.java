// Stand-in for the game's CreativeModeTab: only what the mod calls, with plain behaviour.
package net.minecraft.world.item;

// The host keeps each tab's contents, built from BuildCreativeModeTabContentsEvent.
public class CreativeModeTab {
}
