// Stand-in for the game's Drowned: plain, only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public class Drowned extends Zombie implements RangedAttackMob {
    public Drowned(EntityType<? extends Drowned> type, Level level) { super(type, level); }

    // With a trident in hand it throws from up to 10 blocks; otherwise it fights as a zombie.
    @Override
    protected void addBehaviourGoals() {
        goalSelector.addGoal(2, new RangedAttackGoal(this, 1.0, 40, 10.0F) {
            @Override
            public boolean canUse() { return super.canUse() && getMainHandItem().is(Items.TRIDENT); }
        });
        super.addBehaviourGoals();
    }

    @Override
    public void performRangedAttack(LivingEntity target, float velocity) {
        ThrownTrident trident = new ThrownTrident(level(), this, new ItemStack(Items.TRIDENT));
        double dx = target.getX() - getX(), dz = target.getZ() - getZ();
        double dy = target.getY(1.0 / 3.0) - trident.getY();
        trident.shoot(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6F, 14 - level().getDifficulty().getId() * 4);
        level().addFreshEntity(trident);
    }
}
