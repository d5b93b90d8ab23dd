// Stand-in for the game's Player: plain, only what the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    protected int attackStrengthTicker;
    public int foodLevel = 20;
    public float saturationLevel = 5.0F;

    protected Player(EntityType<? extends Player> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1F)
                .add(Attributes.ATTACK_SPEED).add(Attributes.ATTACK_KNOCKBACK).add(Attributes.SWEEPING_DAMAGE_RATIO);
    }

    public Inventory getInventory() { return inventory; }

    /**
     * Always false in this stub, whereas the game reports whether the player is in creative mode,
     * so the creative branch of getProjectile never runs here.
     */
    public boolean isCreative() { return false; }

    public boolean isLocalPlayer() { return false; }

    private HumanoidArm mainArm = HumanoidArm.RIGHT;

    public void setMainArm(HumanoidArm arm) { mainArm = arm; }

    @Override
    public HumanoidArm getMainArm() { return mainArm; }

    // Ammo for a bow: a held arrow first, then the first arrow in the inventory; creative players always have one.
    public ItemStack getProjectile(ItemStack weapon) {
        // The weapon argument is ignored and only ArrowItem stacks count, whereas the game asks
        // the weapon which projectiles it supports.
        if (getOffhandItem().getItem() instanceof ArrowItem) return getOffhandItem();
        if (getMainHandItem().getItem() instanceof ArrowItem) return getMainHandItem();
        for (ItemStack stack : inventory.items) if (stack.getItem() instanceof ArrowItem) return stack;
        return isCreative() ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        attackStrengthTicker++;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    public float getCurrentItemAttackStrengthDelay() {
        return (float) (1.0 / getAttributeValue(Attributes.ATTACK_SPEED) * 20.0);
    }

    public float getAttackStrengthScale(float partialTick) {
        return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay()));
    }

    public void resetAttackStrengthTicker() { attackStrengthTicker = 0; }

    @Override
    public ItemStack eat(Level level, ItemStack food) {
        FoodProperties props = food.getFoodProperties(this);
        if (props != null) {
            foodLevel = Math.min(20, foodLevel + props.nutrition());
            saturationLevel = Math.min(foodLevel, saturationLevel + props.saturation());
        }
        return super.eat(level, food);
    }

    // A melee hit: scaled by attack strength, critical when falling, and a sweep on a full-strength
    // sword hit from the ground (AttackEntityEvent and SweepAttackEvent may stop or change it).
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) return;
        ItemStack weapon = getWeaponItem();
        DamageSource source = damageSources().playerAttack(this);
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        float bonus = level() instanceof ServerLevel sl ? EnchantmentHelper.modifyDamage(sl, weapon, target, source, damage) - damage : 0.0F;
        float strength = getAttackStrengthScale(0.5F);
        damage *= 0.2F + strength * strength * 0.8F;
        bonus *= strength;
        resetAttackStrengthTicker();
        if (damage <= 0.0F && bonus <= 0.0F) return;
        boolean full = strength > 0.9F;
        // Unlike the game, this ignores sprinting, climbing, riding and blindness and posts no
        // CriticalHitEvent.
        boolean crit = full && fallDistance > 0.0F && !onGround() && !isInWater() && target instanceof LivingEntity;
        if (crit) damage *= 1.5F;
        boolean sweep = full && !crit && onGround() && weapon.getItem() instanceof SwordItem;
        SweepAttackEvent sweepEvent = NeoForge.EVENT_BUS.post(new SweepAttackEvent(this, target, sweep));
        if (sweepEvent.isCanceled()) return;
        sweep = sweepEvent.isSweeping();
        if (!target.hurt(source, damage + bonus)) return;
        double sin = Math.sin(Math.toRadians(getYRot())), cos = Math.cos(Math.toRadians(getYRot()));
        // The weapon takes no durability damage and sprinting adds no knockback here, unlike the
        // game.
        float knockback = (float) getAttributeValue(Attributes.ATTACK_KNOCKBACK);
        if (level() instanceof ServerLevel sl) knockback = EnchantmentHelper.modifyKnockback(sl, weapon, target, source, knockback);
        if (knockback > 0.0F && target instanceof LivingEntity living) living.knockback(knockback * 0.5F, sin, -cos);
        if (sweep) {
            float sweepDamage = 1.0F + (float) getAttributeValue(Attributes.SWEEPING_DAMAGE_RATIO) * damage;
            for (LivingEntity other : level().getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(1.0, 0.25, 1.0))) {
                if (other == this || other == target || isAlliedTo(other) || other instanceof ArmorStand stand && stand.isMarker() || distanceToSqr(other) >= 9.0) continue;
                other.knockback(0.4F, sin, -cos);
                other.hurt(source, sweepDamage);
            }
            level().playSound(null, getX(), getY(), getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0F, 1.0F);
            if (level() instanceof ServerLevel sl) sl.sendParticles(ParticleTypes.SWEEP_ATTACK, getX() - sin, getY(0.5), getZ() + cos, 0, sin, 0.0, -cos, 0.0);
        }
        if (level() instanceof ServerLevel sl) EnchantmentHelper.doPostAttackEffectsWithItemSource(sl, target, source, weapon);
    }
}
