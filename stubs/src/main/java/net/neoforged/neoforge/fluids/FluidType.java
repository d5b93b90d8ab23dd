// Stand-in for the game's FluidType: plain, only what the mod calls.
package net.neoforged.neoforge.fluids;

public class FluidType {
    private final String name;

    public FluidType(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
