// Stand-in for the game's CreativeModeTab: plain, only what the mod calls.
package net.minecraft.world.item;

// The host keeps each tab's contents, built from BuildCreativeModeTabContentsEvent.
public class CreativeModeTab {
}
