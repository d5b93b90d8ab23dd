// Stand-in for the game's ProjectileWeaponItem: plain, only what the mod calls.
package net.minecraft.world.item;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.*;

public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties properties) {
        super(properties);
    }

    // NeoForge hook: lets a weapon change the arrow it is about to fire.
    public AbstractArrow customArrow(AbstractArrow arrow, ItemStack projectileStack, ItemStack weaponStack) {
        return arrow;
    }

    // Fires one projectile per ammo stack into the level, each wearing the weapon by one.
    protected void shoot(ServerLevel level, LivingEntity shooter, InteractionHand hand, ItemStack weapon,
            List<ItemStack> ammo, float velocity, float inaccuracy, boolean crit, @Nullable LivingEntity target) {
        for (int i = 0; i < ammo.size(); i++) {
            if (ammo.get(i).isEmpty()) continue;
            Projectile projectile = createProjectile(shooter, weapon, ammo.get(i), crit);
            // The angle is always 0 here; the game spreads several projectiles apart.
            shootProjectile(shooter, projectile, i, velocity, inaccuracy, 0.0F, target);
            level.addFreshEntity(projectile);
            weapon.hurtAndBreak(1, shooter, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
        }
    }

    protected Projectile createProjectile(LivingEntity shooter, ItemStack weapon, ItemStack ammo, boolean crit) {
        ArrowItem arrowItem = ammo.getItem() instanceof ArrowItem item ? item : (ArrowItem) Items.ARROW;
        AbstractArrow arrow = arrowItem.createArrow(shooter.level(), ammo, shooter, weapon);
        if (crit) arrow.setCritArrow(true);
        return customArrow(arrow, ammo, weapon);
    }

    protected abstract void shootProjectile(LivingEntity shooter, Projectile projectile, int index, float velocity,
            float inaccuracy, float angle, @Nullable LivingEntity target);
}
