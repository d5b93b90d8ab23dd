// Stand-in for the game's RegistryFriendlyByteBuf: only what the mod calls, with plain behaviour.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
