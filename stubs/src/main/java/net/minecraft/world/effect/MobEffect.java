// Stand-in for the game's MobEffect: plain, only what the mod calls.
package net.minecraft.world.effect;

public class MobEffect {

}
