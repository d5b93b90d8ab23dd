// Stand-in for the game's DamageType: plain, only what the mod calls.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
