// Stand-in for the game's LivingEntity: plain, only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.*;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Holds health, attributes, effects, equipment and item use. Each tick runs item use, AI and
 * travel, then re-syncs equipment modifiers, and hurt leads through actuallyHurt to die and the
 * drops. Among effects, only Poison acts.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    // The stacks whose attribute modifiers are currently applied, per slot.
    private final Map<EquipmentSlot, ItemStack> appliedEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    public float yBodyRot;
    public float yHeadRot;
    public float xxa;
    public float yya;
    public float zza;
    private float speed;
    protected boolean dead;
    public int deathTime;
    public int hurtTime;
    private int airSupply = 300;
    protected float lastHurt;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable protected Player lastHurtByPlayer;
    protected int lastHurtByPlayerTime;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        // Falls back to the basic set when no default is registered; the game's set also has
        // attributes such as gravity and scale.
        attributes = (supplier != null ? supplier : createLivingAttributes().build()).createInstances();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            equipment.put(slot, ItemStack.EMPTY);
            appliedEquipment.put(slot, ItemStack.EMPTY);
        }
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).add(Attributes.STEP_HEIGHT);
    }

    // ---- attributes, health ----

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        // A missing attribute gives its default here, while the game's attribute map throws
        // instead.
        return instance != null ? instance.getValue() : attribute.value().getDefaultValue();
    }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }

    @Override
    public boolean isAlive() { return !isRemoved() && getHealth() > 0.0F; }

    @Override
    public boolean isPickable() { return !isRemoved(); }

    public int getArmorValue() { return (int) Math.floor(getAttributeValue(Attributes.ARMOR)); }

    public float getAbsorptionAmount() { return absorption; }

    /**
     * No upper cap here; the game clamps to max absorption.
     */
    public void setAbsorptionAmount(float absorption) { this.absorption = Math.max(0.0F, absorption); }

    // ---- effects ----

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }

    // A new instance replaces the old one when it is stronger, or as strong and longer.
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old != null && (effect.getAmplifier() < old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() <= old.getDuration())) return false;
        // Replaces the old instance outright, with no MobEffectEvent or canBeAffected check as in
        // the game.
        activeEffects.put(effect.getEffect(), new MobEffectInstance(effect));
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }

    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    protected void tickEffects() {
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            // Poison deals 1 damage every 25 ticks (halved per amplifier level), never killing.
            int interval = 25 >> effect.getAmplifier();
            if (effect.getEffect().equals(MobEffects.POISON) && (interval <= 0 || effect.getDuration() % interval == 0) && getHealth() > 1.0F)
                hurt(damageSources().magic(), 1.0F);
            // Expiry posts no event here, unlike the game.
            if (!effect.tick()) activeEffects.remove(effect.getEffect());
        }
    }

    // ---- equipment and hands ----

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.get(slot); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public boolean isHolding(Item item) { return isHolding(stack -> stack.is(item)); }

    public boolean isHolding(Predicate<ItemStack> test) {
        return test.test(getMainHandItem()) || test.test(getOffhandItem());
    }

    @Override
    public ItemStack getWeaponItem() { return getMainHandItem(); }

    // Moves the attribute modifiers of changed equipment from the old stack to the new one.
    private void updateEquipmentModifiers() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = appliedEquipment.get(slot), now = getItemBySlot(slot);
            // Compares by reference, while the game compares contents and posts
            // LivingEquipmentChangeEvent.
            if (old == now) continue;
            for (ItemAttributeModifiers.Entry e : old.getAttributeModifiers().modifiers()) {
                AttributeInstance instance = getAttribute(e.attribute());
                if (instance != null && e.slot().test(slot)) instance.removeModifier(e.modifier().id());
            }
            for (ItemAttributeModifiers.Entry e : now.getAttributeModifiers().modifiers()) {
                AttributeInstance instance = getAttribute(e.attribute());
                if (instance != null && e.slot().test(slot)) {
                    instance.removeModifier(e.modifier().id());
                    instance.addTransientModifier(e.modifier());
                }
            }
            appliedEquipment.put(slot, now);
        }
    }

    /**
     * Fixed here, while in the game some mobs are left-handed.
     */
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    public void swing(InteractionHand hand) {
        if (getItemInHand(hand).onEntitySwing(this, hand)) return; // the item may cancel its swing
        swinging = true;
        swingTime = 0;
        swingingArm = hand;
    }

    // ---- using items ----

    public ItemStack getUseItem() { return useItem; }

    public boolean isUsingItem() { return !useItem.isEmpty(); }

    public InteractionHand getUsedItemHand() { return usedItemHand; }

    public int getTicksUsingItem() { return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0; }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        LivingEntityUseItemEvent.Start event = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack, stack.getUseDuration(this)));
        if (event.isCanceled() || event.getDuration() <= 0) return;
        useItem = stack;
        useItemRemaining = event.getDuration();
        usedItemHand = hand;
    }

    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        // Identity check, where the game compares items by content.
        if (getItemInHand(usedItemHand) != useItem) {
            stopUsingItem();
            return;
        }
        LivingEntityUseItemEvent.Tick event = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Tick(this, useItem, useItemRemaining));
        if (event.isCanceled()) {
            stopUsingItem();
            return;
        }
        useItemRemaining = event.getDuration();
        if (--useItemRemaining <= 0 && !level().isClientSide) completeUsingItem();
    }

    protected void completeUsingItem() {
        // No Finish event is posted here, unlike the game.
        ItemStack result = useItem.finishUsingItem(level(), this);
        if (result != useItem) setItemInHand(usedItemHand, result);
        stopUsingItem();
    }

    public void releaseUsingItem() {
        // No Stop event can cancel this here, unlike the game.
        if (isUsingItem()) useItem.releaseUsing(level(), this, useItemRemaining);
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /**
     * Only the vanilla shield counts; the game accepts any item able to block like a shield.
     */
    public boolean isBlocking() { return isUsingItem() && useItem.is(Items.SHIELD) && getTicksUsingItem() >= 5; }

    // A raised shield blocks a hit whose source lies in front of the entity.
    public boolean isDamageSourceBlocked(DamageSource source) {
        Entity direct = source.getDirectEntity();
        // Ignores the bypasses-shield tag and piercing arrows, unlike the game.
        if (!isBlocking() || direct == null) return false;
        Vec3 toSource = direct.position().subtract(position());
        return new Vec3(toSource.x, 0.0, toSource.z).normalize().dot(getLookAngle()) > 0.0;
    }

    public ItemStack eat(Level level, ItemStack food) {
        food.shrink(1);
        return food;
    }

    // ---- combat ----

    @Nullable
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = tickCount;
    }

    public void setLastHurtByPlayer(@Nullable Player player) {
        lastHurtByPlayer = player;
        lastHurtByPlayerTime = tickCount;
    }

    public boolean canAttack(LivingEntity target) {
        return target.isAlive() && !(target instanceof Player player && (player.isCreative() || player.isSpectator()));
    }

    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level() || distanceToSqr(other) > 128.0 * 128.0) return false;
        return level().clip(new ClipContext(getEyePosition(), other.getEyePosition(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .getType() == HitResult.Type.MISS;
    }

    // The damage pipeline: incoming event, shield, invulnerability frames, armor, absorption, health, post event.
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isDeadOrDying()) return false;
        DamageContainer container = new DamageContainer(source, amount);
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, container)).isCanceled()) return false;
        amount = container.getNewDamage();
        // Ends with no shield-block event or shield damage, unlike the game.
        if (amount > 0.0F && isDamageSourceBlocked(source)) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            container.setReduction(DamageContainer.Reduction.INVULNERABILITY, lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            hurtTime = 10;
        }
        actuallyHurt(container);
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living) setLastHurtByMob(living);
        if (attacker instanceof Player player) setLastHurtByPlayer(player);
        Entity pusher = source.getDirectEntity() != null ? source.getDirectEntity() : attacker;
        if (pusher != null && pusher != this) knockback(0.4, pusher.getX() - getX(), pusher.getZ() - getZ());
        if (isDeadOrDying()) {
            SoundEvent death = getDeathSound();
            if (death != null) playSound(death, 1.0F, 1.0F);
            die(source);
        } else {
            SoundEvent hurt = getHurtSound(source);
            if (hurt != null) playSound(hurt, 1.0F, 1.0F);
        }
        return true;
    }

    protected void actuallyHurt(DamageContainer container) {
        DamageSource source = container.getSource();
        float damage = container.getNewDamage();
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            float armor = getArmorValue(), toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
            float effective = Math.max(armor * 0.2F, Math.min(armor - damage / (2.0F + toughness / 4.0F), 20.0F));
            // Only armor reduces damage here; the game also applies Resistance and protection
            // enchantments and posts LivingDamageEvent.Pre.
            container.setReduction(DamageContainer.Reduction.ARMOR, damage * effective / 25.0F);
        }
        float absorbed = container.setReduction(DamageContainer.Reduction.ABSORPTION, Math.min(container.getNewDamage(), getAbsorptionAmount()));
        setAbsorptionAmount(getAbsorptionAmount() - absorbed);
        setHealth(getHealth() - container.getNewDamage());
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, container));
    }

    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent event = NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this, (float) strength, x, z));
        if (event.isCanceled()) return;
        strength = event.getStrength() * (1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        if (strength <= 0.0 || event.getRatioX() * event.getRatioX() + event.getRatioZ() * event.getRatioZ() < 1.0E-5) return;
        Vec3 old = getDeltaMovement();
        Vec3 push = new Vec3(event.getRatioX(), 0.0, event.getRatioZ()).normalize().scale(strength);
        setDeltaMovement(old.x / 2.0 - push.x, onGround() ? Math.min(0.4, old.y / 2.0 + strength) : old.y, old.z / 2.0 - push.z);
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        // No LivingDeathEvent is posted, so nothing can cancel death as in the game.
        dead = true;
        if (level() instanceof ServerLevel serverLevel) dropAllDeathLoot(serverLevel, source);
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        boolean recentlyHit = lastHurtByPlayer != null && tickCount - lastHurtByPlayerTime < 100;
        capturedDrops = new ArrayList<>();
        // No loot table is rolled; only loot from subclasses is captured.
        dropCustomDeathLoot(level, source, recentlyHit);
        Collection<ItemEntity> drops = capturedDrops;
        capturedDrops = null;
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)).isCanceled()) drops.forEach(level::addFreshEntity);
        if (recentlyHit) {
            LivingExperienceDropEvent event = NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(this, getBaseExperienceReward()));
            if (!event.isCanceled() && event.getDroppedExperience() > 0)
                level.addFreshEntity(new ExperienceOrb(level, getX(), getY(), getZ(), event.getDroppedExperience()));
        }
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {}

    protected int getBaseExperienceReward() { return 0; }

    @Nullable
    protected SoundEvent getHurtSound(DamageSource source) { return null; }

    @Nullable
    protected SoundEvent getDeathSound() { return null; }

    // ---- ticking and movement ----

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        aiStep();
        updateEquipmentModifiers();
        if (swinging && ++swingTime >= 6) swinging = false;
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        tickEffects();
        // Under water, 300 ticks of air; then drowning hurts for 2 every 20 ticks.
        if (isUnderWater() && !canBreatheUnderwater() && canDrownInFluidType(NeoForgeMod.WATER_TYPE.value())) {
            // Out of water, air resets to 300 at once, while the game refills 4 per tick.
            if (--airSupply <= -20) {
                airSupply = 0;
                hurt(damageSources().drown(), 2.0F);
            }
        } else airSupply = 300;
        if (lastHurtByMob != null && (!lastHurtByMob.isAlive() || tickCount - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        // A dead body lies for 20 ticks before the level removes it; a dead player stays until respawn.
        if (isDeadOrDying() && ++deathTime >= 20 && !level().isClientSide && !(this instanceof Player)) remove(RemovalReason.KILLED);
    }

    public boolean canBreatheUnderwater() { return false; }

    public boolean canDrownInFluidType(FluidType type) { return true; }

    public void aiStep() {
        if (isDeadOrDying()) {
            xxa = zza = yya = 0.0F;
        } else if (isEffectiveAi()) {
            serverAiStep();
        }
        travel(new Vec3(xxa, yya, zza));
    }

    protected void serverAiStep() {}

    // Water drags 0.8 per tick; on the ground speed pushes forward against 0.5 friction; in the air gravity pulls.
    public void travel(Vec3 input) {
        if (isInWater()) {
            moveRelative(0.02F, input);
            move(MoverType.SELF, getDeltaMovement());
            setDeltaMovement(getDeltaMovement().scale(0.8).add(0.0, isNoGravity() ? 0.0 : -0.005, 0.0));
            return;
        }
        moveRelative(onGround() ? getSpeed() * 2.0F : 0.02F, input);
        move(MoverType.SELF, getDeltaMovement());
        Vec3 v = getDeltaMovement();
        // Fixed friction ignores block slipperiness such as ice, unlike the game.
        double friction = onGround() ? 0.5 : 0.91;
        setDeltaMovement(v.x * friction, isNoGravity() ? v.y * 0.98 : (v.y - 0.08) * 0.98, v.z * friction);
    }

    public float getSpeed() { return speed; }

    public void setSpeed(float speed) { this.speed = speed; }

    public void setXxa(float xxa) { this.xxa = xxa; }

    public void setYya(float yya) { this.yya = yya; }

    public void setZza(float zza) { this.zza = zza; }

    @Override
    public float getYHeadRot() { return yHeadRot; }

    @Override
    public void setYHeadRot(float yHeadRot) { this.yHeadRot = yHeadRot; }
}
