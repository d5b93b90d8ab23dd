// Stand-in for the game's DamageSources: plain, only what the mod calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSources {
    public DamageSource generic() { return new DamageSource(DamageTypes.GENERIC, null, null); }

    public DamageSource magic() { return new DamageSource(DamageTypes.MAGIC, null, null); }

    public DamageSource drown() { return new DamageSource(DamageTypes.DROWN, null, null); }

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob); }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player);
    }

    public DamageSource arrow(AbstractArrow arrow, @Nullable Entity owner) {
        return new DamageSource(DamageTypes.ARROW, arrow, owner);
    }

    public DamageSource trident(Entity trident, @Nullable Entity owner) {
        return new DamageSource(DamageTypes.TRIDENT, trident, owner);
    }

    public DamageSource thrown(Entity projectile, @Nullable Entity owner) {
        return new DamageSource(DamageTypes.THROWN, projectile, owner);
    }
}
