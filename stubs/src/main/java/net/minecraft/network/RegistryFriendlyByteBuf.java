// Stand-in for the game's RegistryFriendlyByteBuf: plain, only what the mod calls.
package net.minecraft.network;

/**
 * Empty here; the game's class is a byte buffer that also carries registry access.
 */
public class RegistryFriendlyByteBuf {
}
