// Stand-in for the game's IModBusEvent: only what the mod calls, with plain behaviour.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
