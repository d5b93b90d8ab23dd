// Stand-in for the game's IModBusEvent: plain, only what the mod calls.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
