// Stand-in for the game's NeoForge: plain, only what the mod calls.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.*;

public class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
