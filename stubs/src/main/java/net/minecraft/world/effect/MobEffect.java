// Stand-in for the game's MobEffect: only what the mod calls, with plain behaviour.
package net.minecraft.world.effect;

public class MobEffect {

}
