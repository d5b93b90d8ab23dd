// Stand-in for the game's Dist: only what the mod calls, with plain behaviour.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() { return this == CLIENT; }
}
