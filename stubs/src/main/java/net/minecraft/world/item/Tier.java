// Stand-in for the game's Tier: only what the mod calls, with plain behaviour.
package net.minecraft.world.item;

public interface Tier {
    int getUses();

    float getAttackDamageBonus();
}
