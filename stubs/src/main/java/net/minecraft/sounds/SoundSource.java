// Stand-in for the game's SoundSource: only what the mod calls, with plain behaviour.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE, NEUTRAL, PLAYERS
}
