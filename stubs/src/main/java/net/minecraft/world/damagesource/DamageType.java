// Stand-in for the game's DamageType: only what the mod calls, with plain behaviour.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
