// Stand-in for the game's RangedAttackMob: only what the mod calls, with plain behaviour.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    void performRangedAttack(LivingEntity target, float velocity);
}
