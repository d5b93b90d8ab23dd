// Stand-in for the game's FluidType: only what the mod calls, with plain behaviour.
package net.neoforged.neoforge.fluids;

public class FluidType {
    private final String name;

    public FluidType(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
