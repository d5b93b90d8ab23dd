/*
 * Runs a timed three-hit combo for the spiked mace on the logical server, with extras when the
 * held item is also a Suns Grace item. onAttack checks charge and the gap since the last accepted
 * swing, advances the combo step in the player's persistent data, and leaves a pending stage,
 * target id and tick there. onIncomingDamage acts only on damage matching that tick and target: it
 * adds bonuses, slows the swing after step two, and on step three damages nearby entities and
 * queues a knockback burst. Pending, blind and knockback marks are tied to one game tick, and
 * onPlayerTick drops stale marks and ends idle combos.
 */
package net.ralnolia.mcaugmented.gameplay.item.weapon.spikedmace;

import net.ralnolia.mcaugmented.gameplay.item.weapon.scythe.ScytheWaveHandler;
import net.ralnolia.mcaugmented.item.SpikedMaceItem;
import net.ralnolia.mcaugmented.item.SunsGraceItem;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "mc_augmented")
public final class SpikedMaceCombatHandler {
    /**
     * Minimum ticks after the first hit before a second is accepted; at the mace's attack speed of
     * 2.0 a full charge takes 20 / 2.0 = 10 ticks, so this is one tick beyond it.
     */
    private static final int SECOND_ATTACK_DELAY = 11;
    /**
     * Minimum ticks between the second and third hit, matching the 19-tick charge time of the
     * slowed speed 20/19 set after step two.
     */
    private static final int THIRD_ATTACK_DELAY = 19;
    /**
     * A combo idle for more than this many ticks (two seconds at 20 ticks per second) restarts at
     * step one.
     */
    private static final int COMBO_RESET_TICKS = 40;
    private static final double NORMAL_ATTACK_SPEED = 2.0;
    private static final double HEAVY_ATTACK_SPEED = 20.0 / 19.0;
    /**
     * Added to attack speed after the second hit: 2.0 plus this value equals 20/19, so the next
     * full charge takes 19 ticks.
     */
    private static final double HEAVY_SPEED_MODIFIER = -0.9473684210526316;
    private static final ResourceLocation HEAVY_SPEED_ID =
            ResourceLocation.fromNamespaceAndPath("mc_augmented", "spiked_mace_heavy_speed");

    /**
     * Player data keys: the step the next attack is judged against (0, 1 or 2) and the game tick
     * of the last accepted hit.
     */
    private static final String COMBO_STEP = "McAugmentedSpikedMaceComboStep";
    private static final String LAST_ATTACK_TICK = "McAugmentedSpikedMaceLastAttackTick";
    /**
     * Pending keys hand an accepted attack's stage, target entity id and tick from onAttack to the
     * damage event of the same tick.
     */
    private static final String PENDING_STAGE = "McAugmentedSpikedMacePendingStage";
    private static final String PENDING_TARGET = "McAugmentedSpikedMacePendingTarget";
    private static final String PENDING_TICK = "McAugmentedSpikedMacePendingTick";
    /**
     * Compared by identity of attacker, target and damage source object, so only this handler's
     * own splash call matches.
     */
    private record SplashHit(Player attacker, LivingEntity target, DamageSource source) {
    }

    // Marks the splash hit currently being dealt so its damage event is recognised as our own
    private static final ThreadLocal<SplashHit> ACTIVE_SPLASH = new ThreadLocal<>();

    /**
     * Radius in blocks around the main target's centre; splash damage and third-hit knockback both
     * query a box twice this size, then drop entities whose centre lies farther than this.
     */
    private static final double SPLASH_RADIUS = 2.5;

    /**
     * Target-side marks holding the tick and Knockback level of a combo hit, read by onKnockback
     * on that same tick.
     */
    private static final String KNOCKBACK_MARK_TICK = "McAugmentedSpikedMaceKnockbackTick";
    private static final String KNOCKBACK_MARK_LEVEL = "McAugmentedSpikedMaceKnockbackLevel";
    private static final double KNOCKBACK_HORIZONTAL_PER_LEVEL = 0.1;
    private static final double KNOCKBACK_LIFT_LEVEL_1 = 0.5;
    private static final double KNOCKBACK_LIFT_LEVEL_2 = 1.0;

    /**
     * Each Breach level lowers the armor's damage fraction by 0.1 in applyCustomBreach.
     */
    private static final float BREACH_PER_LEVEL = 0.1F;

    private static final float SUNS_GRACE_UNDEAD_BONUS = 3.0F;
    private static final int SUNS_GRACE_BLINDNESS_TICKS = 60;
    /**
     * Player-side marks naming the entity and tick to be blinded once the third Suns Grace hit
     * lands.
     */
    private static final String BLIND_TARGET = "McAugmentedSunsGraceBlindTarget";
    private static final String BLIND_TICK = "McAugmentedSunsGraceBlindTick";

    private static boolean isMace(Player player) {
        return player.getMainHandItem().getItem() instanceof SpikedMaceItem;
    }

    private static boolean isSunsGrace(Player player) {
        return player.getMainHandItem().getItem() instanceof SunsGraceItem;
    }

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        if (!(event.getItemStack().getItem() instanceof SpikedMaceItem)) {
            return;
        }
        // Replaces the base modifiers: with a player's base attack damage of 1 and attack speed of
        // 4, the mace deals 6 and swings at 2.0.
        event.replaceModifier(Attributes.ATTACK_DAMAGE,
                new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, 5.0, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND);
        event.replaceModifier(Attributes.ATTACK_SPEED,
                new AttributeModifier(Item.BASE_ATTACK_SPEED_ID, -2.0, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND);
    }

    /**
     * Level on the main-hand stack, 0 when the stack lacks it; the registry lookups throw if the
     * registry or entry is absent.
     */
    private static int getDensityLevel(Player player) {
        ItemStack stack = player.getMainHandItem();
        Registry<Enchantment> enchantmentRegistry = player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        return stack.getEnchantmentLevel(enchantmentRegistry.getHolderOrThrow(Enchantments.DENSITY));
    }

    private static int getKnockbackLevel(Player player) {
        Registry<Enchantment> enchantmentRegistry = player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        return player.getMainHandItem().getEnchantmentLevel(enchantmentRegistry.getHolderOrThrow(Enchantments.KNOCKBACK));
    }

    private static int getBreachLevel(Player player) {
        Registry<Enchantment> enchantmentRegistry = player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        return player.getMainHandItem().getEnchantmentLevel(enchantmentRegistry.getHolderOrThrow(Enchantments.BREACH));
    }

    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent event) {
        LivingEntity target = event.getEntity();
        CompoundTag data = target.getPersistentData();
        // The mark counts only on the tick it was written; a stale or absent mark (getLong gives
        // 0) lets knockback through.
        long markedTick = data.getLong(KNOCKBACK_MARK_TICK);
        if (markedTick != target.level().getGameTime()) {
            return;
        }
        int knockbackLevel = data.getInt(KNOCKBACK_MARK_LEVEL);
        if (knockbackLevel <= 0) {
            return;
        }
        // Knockback with original strength 0.4 passes and keeps the mark; any other strength that
        // tick is cancelled and clears the mark, so one such knockback per mark is cancelled.
        if (Math.abs(event.getOriginalStrength() - 0.4F) < 0.01F) {
            return;
        }
        event.setCanceled(true);
        data.remove(KNOCKBACK_MARK_TICK);
        data.remove(KNOCKBACK_MARK_LEVEL);
    }

    private static void applyThirdHitKnockback(Player player, LivingEntity mainTarget, Vec3 impactPoint, int knockbackLevel) {
        if (knockbackLevel <= 0) {
            return;
        }
        double horizontalStrength = KNOCKBACK_HORIZONTAL_PER_LEVEL * knockbackLevel;
        // Level 1 gives 0.1 horizontal and 0.5 lift; higher levels give 0.1 per level horizontally
        // and 1.0 lift, e.g. level 2 gives 0.2 and 1.0.
        double verticalStrength = knockbackLevel == 1 ? KNOCKBACK_LIFT_LEVEL_1 : KNOCKBACK_LIFT_LEVEL_2;
        AABB area = AABB.ofSize(impactPoint, SPLASH_RADIUS * 2.0, SPLASH_RADIUS * 2.0, SPLASH_RADIUS * 2.0);
        for (LivingEntity target : player.level().getEntitiesOfClass(LivingEntity.class, area,
                entity -> entity != player
                        && entity.isAlive()
                        && !player.isAlliedTo(entity))) {
            Vec3 targetCenter = target.getBoundingBox().getCenter();
            if (targetCenter.distanceToSqr(impactPoint) > SPLASH_RADIUS * SPLASH_RADIUS) {
                continue;
            }

            // Direction is away from the impact point; the main target's position sits under its
            // own box centre, so its offset is near zero and falls back to player-to-target, and
            // if that is also near zero the entity is skipped.
            double dx = target.getX() - impactPoint.x;
            double dz = target.getZ() - impactPoint.z;
            if (dx * dx + dz * dz < 1.0E-4) {
                dx = target.getX() - player.getX();
                dz = target.getZ() - player.getZ();
            }
            double length = Math.sqrt(dx * dx + dz * dz);
            if (length < 1.0E-4) {
                continue;
            }

            dx /= length;
            dz /= length;
            // Resistance scales every component: at resistance 0.5 and level 2 the push is 0.1
            // horizontally and 0.5 upward.
            double resistance = Mth.clamp(target.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE), 0.0, 1.0);
            double multiplier = 1.0 - resistance;
            target.push(dx * horizontalStrength * multiplier, verticalStrength * multiplier, dz * horizontalStrength * multiplier);
        }
    }

    /**
     * Replaces the armor reduction rather than adding to it. Example: 10 damage, 20 armor, 0
     * toughness: divisor 2, effective armor clamp(20 - 5, 4, 20) = 15, fraction 15/25 = 0.6;
     * Breach II lowers it to 0.4, so armor removes 4. The amount is read when this runs, so
     * bonuses must be added first.
     */
    private static void applyCustomBreach(LivingIncomingDamageEvent event, Player player) {
        int breachLevel = getBreachLevel(player);
        if (breachLevel <= 0) {
            return;
        }
        LivingEntity target = event.getEntity();
        float damageBeforeArmor = event.getAmount();
        float armor = target.getArmorValue();
        float toughness = (float) target.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        float armorDivisor = 2.0F + toughness / 4.0F;
        float effectiveArmor = Mth.clamp(armor - damageBeforeArmor / armorDivisor, armor * 0.2F, 20.0F);

        float baseArmorEffectiveness = effectiveArmor / 25.0F;
        float desiredArmorEffectiveness = Mth.clamp(baseArmorEffectiveness - (BREACH_PER_LEVEL * breachLevel), 0.0F, 1.0F);
        float desiredArmorReduction = damageBeforeArmor * desiredArmorEffectiveness;

        // The lambda ignores the vanilla value and returns the precomputed reduction.
        event.addReductionModifier(DamageContainer.Reduction.ARMOR, (container, vanillaReduction) -> desiredArmorReduction);
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }

        // Swinging anything else ends an unfinished combo.
        if (!isMace(player)) {
            resetCombo(player);
            return;
        }

        if (!(event.getTarget() instanceof LivingEntity)) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        // A pending attack from an earlier swing must not carry over to this one.
        clearPending(data);
        long now = player.level().getGameTime();
        int comboStep = data.getInt(COMBO_STEP);
        long lastAttack = data.getLong(LAST_ATTACK_TICK);
        // Swings below 90% charge are cancelled outright, restart the combo and reset the charge
        // ticker.
        float attackStrength = player.getAttackStrengthScale(0.5F);
        if (attackStrength < 0.9F) {
            event.setCanceled(true);
            resetCombo(player);
            player.resetAttackStrengthTicker();
            return;
        }

        // Too long since the last hit: judge this swing as a fresh first hit.
        if (comboStep != 0 && (now - lastAttack) > COMBO_RESET_TICKS) {
            resetCombo(player);
            comboStep = 0;
        }

        int attackStage;
        // Example: first hit at tick 100; a second is accepted from tick 111 and a third from 19
        // ticks after the second. An early swing is cancelled and restarts the combo.
        if (comboStep == 0) {
            attackStage = 1;
            data.putInt(COMBO_STEP, 1);
            data.putLong(LAST_ATTACK_TICK, now);
        } else if (comboStep == 1) {
            long elapsed = now - lastAttack;
            if (elapsed < SECOND_ATTACK_DELAY) {
                event.setCanceled(true);
                resetCombo(player);
                player.resetAttackStrengthTicker();
                return;
            }
            attackStage = 2;
            data.putInt(COMBO_STEP, 2);
            data.putLong(LAST_ATTACK_TICK, now);
        } else {
            long elapsed = now - lastAttack;
            if (elapsed < THIRD_ATTACK_DELAY) {
                event.setCanceled(true);
                resetCombo(player);
                player.resetAttackStrengthTicker();
                return;
            }
            attackStage = 3;
            data.putInt(COMBO_STEP, 0);
            data.putLong(LAST_ATTACK_TICK, now);
            // The third hit ends the combo, so the slowed speed from step two comes off here.
            removeHeavyAttackSpeed(player);
        }

        // The stage is not applied yet; onIncomingDamage applies it only if damage to this target
        // arrives on this same tick.
        data.putInt(PENDING_STAGE, attackStage);
        data.putInt(PENDING_TARGET, event.getTarget().getId());
        data.putLong(PENDING_TICK, now);
    }

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        DamageSource source = event.getSource();
        if (!(source.getEntity() instanceof Player player)) {
            return;
        }

        if (player.level().isClientSide()) {
            return;
        }
        if (!isMace(player)) {
            return;
        }
        // Only player-attack damage dealt directly by the player counts; indirect damage and
        // damage during a scythe wave hit are ignored.
        if (!source.is(DamageTypes.PLAYER_ATTACK)) {
            return;
        }
        if (source.getDirectEntity() != player) {
            return;
        }
        if (ScytheWaveHandler.isProcessingWaveHit()) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        LivingEntity damagedTarget = event.getEntity();
        long now = player.level().getGameTime();
        SplashHit splash = ACTIVE_SPLASH.get();
        // True only while this handler's own hurt call for this exact target and source object is
        // running.
        boolean isOwnSplash = splash != null
                && splash.attacker() == player
                && splash.target() == damagedTarget
                && splash.source() == source;

        int stage = data.getInt(PENDING_STAGE);
        // A primary hit needs pending stage, tick and target all to match; splash events are
        // excluded so they cannot consume the pending stage.
        boolean isPrimaryComboHit = !isOwnSplash
                && stage >= 1
                && stage <= 3
                && data.getLong(PENDING_TICK) == now
                && data.getInt(PENDING_TARGET) == damagedTarget.getId();
        if (!(isPrimaryComboHit || isOwnSplash)) {
            return;
        }

        boolean sunsGrace = isSunsGrace(player);
        boolean undeadTarget = damagedTarget.getType().is(EntityTypeTags.UNDEAD);
        // Requires the held item to pass both isMace and isSunsGrace.
        if (sunsGrace && undeadTarget) {
            event.setAmount(event.getAmount() + SUNS_GRACE_UNDEAD_BONUS);
        }

        // Splash hits get Breach and the undead bonus but none of the combo effects.
        if (isOwnSplash) {
            applyCustomBreach(event, player);
            return;
        }

        // Consumed so a second damage event on the same target this tick is not taken as another
        // combo hit.
        clearPending(data);

        // Every combo stage marks the target so onKnockback can cancel its non-base knockback this
        // tick.
        int primaryKnockbackLevel = getKnockbackLevel(player);
        if (primaryKnockbackLevel > 0) {
            CompoundTag targetData = damagedTarget.getPersistentData();
            targetData.putLong(KNOCKBACK_MARK_TICK, now);
            targetData.putInt(KNOCKBACK_MARK_LEVEL, primaryKnockbackLevel);
        }

        // Slows the following swing so the third hit takes 19 ticks to charge.
        if (stage == 2) {
            applyHeavyAttackSpeed(player);
        }
        if (stage == 3) {
            // Marks the target; onDamageApplied blinds it only if this same damage reaches health
            // or absorption.
            if (sunsGrace && event.getSource().is(DamageTypes.PLAYER_ATTACK)) {
                data.putInt(BLIND_TARGET, damagedTarget.getId());
                data.putLong(BLIND_TICK, player.level().getGameTime());
            }

            int densityLevel = getDensityLevel(player);
            // Step three adds 3 plus the Density level, e.g. Density III gives +6.
            event.setAmount(event.getAmount() + 3.0F + densityLevel);

            LivingEntity mainTarget = event.getEntity();
            Vec3 impactPoint = mainTarget.getBoundingBox().getCenter();
            AABB splashBox = AABB.ofSize(impactPoint, SPLASH_RADIUS * 2.0, SPLASH_RADIUS * 2.0, SPLASH_RADIUS * 2.0);

            ItemStack maceStack = player.getMainHandItem();
            ServerLevel serverLevel = (ServerLevel) player.level();
            DamageSource splashSource = player.damageSources().playerAttack(player);
            // modifyDamage on a base of 0 yields the enchantment bonus this item has against the
            // main target.
            float mainTargetEnchantBonus = EnchantmentHelper.modifyDamage(
                    serverLevel,
                    maceStack,
                    mainTarget,
                    splashSource,
                    0.0F
            );
            // Strip the main target's enchantment and undead bonuses; they are re-applied per splash target
            float splashBaseDamage = event.getAmount()
                    - mainTargetEnchantBonus
                    - (sunsGrace && undeadTarget ? SUNS_GRACE_UNDEAD_BONUS : 0.0F);
            // Example: a main hit of 16 with a 2.0 enchantment bonus and the 3.0 undead bonus
            // leaves 11 as splash base; each nearby target then gets its own enchantment bonus on
            // top.
            for (LivingEntity nearby : player.level().getEntitiesOfClass(LivingEntity.class, splashBox,
                    entity -> entity != player
                            && entity != mainTarget
                            && entity.isAlive()
                            && !player.isAlliedTo(entity))) {
                if (nearby.getBoundingBox().getCenter().distanceToSqr(impactPoint) > SPLASH_RADIUS * SPLASH_RADIUS) {
                    continue;
                }
                float splashDamage = EnchantmentHelper.modifyDamage(
                        serverLevel,
                        maceStack,
                        nearby,
                        splashSource,
                        splashBaseDamage
                );
                // Saving and restoring keeps any outer marker intact, and finally clears this one
                // even if hurt throws.
                SplashHit previousSplash = ACTIVE_SPLASH.get();
                ACTIVE_SPLASH.set(new SplashHit(player, nearby, splashSource));
                boolean damaged;
                try {
                    damaged = nearby.hurt(splashSource, splashDamage);
                } finally {
                    if (previousSplash == null) {
                        ACTIVE_SPLASH.remove();
                    } else {
                        ACTIVE_SPLASH.set(previousSplash);
                    }
                }
                // Post-attack enchantment effects run only for splash targets that actually took
                // damage.
                if (damaged) {
                    EnchantmentHelper.doPostAttackEffectsWithItemSource(serverLevel, nearby, splashSource, maceStack);
                }
            }

            // Knockback for everything in the radius, main target included, goes to the server
            // executor; the lambda skips it if the player has died by the time it runs.
            int knockbackLevel = getKnockbackLevel(player);
            if (knockbackLevel > 0) {
                if (player.getServer() != null) {
                    player.getServer().execute(() -> {
                        if (!player.isAlive()) {
                            return;
                        }
                        applyThirdHitKnockback(player, mainTarget, impactPoint, knockbackLevel);
                    });
                }
            }

            // A null player argument sends the sound to every nearby player, the attacker
            // included.
            player.level().playSound(null, mainTarget.blockPosition(), SoundEvents.MACE_SMASH_GROUND_HEAVY, SoundSource.PLAYERS, 1.0F, 1.0F);
            player.level().levelEvent(null, 2013, mainTarget.getOnPos(), 750);
        }

        // Runs last so Breach sees the damage with every bonus above already added.
        applyCustomBreach(event, player);
    }

    @SubscribeEvent
    public static void onDamageApplied(LivingDamageEvent.Post event) {
        DamageSource source = event.getSource();
        if (!(source.getEntity() instanceof Player player)) {
            return;
        }
        if (player.level().isClientSide()) {
            return;
        }
        if (!isSunsGrace(player)) {
            return;
        }
        if (!source.is(DamageTypes.PLAYER_ATTACK)) {
            return;
        }
        if (source.getDirectEntity() != player) {
            return;
        }
        if (ScytheWaveHandler.isProcessingWaveHit()) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        // Only the tick and target marked by a third Suns Grace hit qualify; the marks are removed
        // before the damage check so one hit gets one chance.
        if (data.getLong(BLIND_TICK) != player.level().getGameTime()
                || data.getInt(BLIND_TARGET) != event.getEntity().getId()) {
            return;
        }

        data.remove(BLIND_TARGET);
        data.remove(BLIND_TICK);

        float healthDamage = event.getNewDamage();
        float absorptionDamage = event.getReduction(DamageContainer.Reduction.ABSORPTION);
        // Damage fully blocked, with none to health or absorption, gives no blindness.
        if (healthDamage <= 0.0F && absorptionDamage <= 0.0F) {
            return;
        }

        // 60 ticks of blindness at amplifier 0.
        event.getEntity().addEffect(new MobEffectInstance(MobEffects.BLINDNESS, SUNS_GRACE_BLINDNESS_TICKS, 0));
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        long now = player.level().getGameTime();
        // Pending and blind marks live for one tick; any left from an earlier tick are dropped
        // here.
        if (data.contains(PENDING_STAGE) && data.getLong(PENDING_TICK) != now) {
            clearPending(data);
        }
        if (data.contains(BLIND_TICK) && data.getLong(BLIND_TICK) != now) {
            data.remove(BLIND_TARGET);
            data.remove(BLIND_TICK);
        }

        // Without a mace in the main hand, combo state, slowed speed and marks are reset, but only
        // when something is set.
        if (!isMace(player)) {
            if (data.getInt(COMBO_STEP) != 0 || hasHeavyAttackSpeed(player) || data.contains(PENDING_STAGE) || data.contains(BLIND_TARGET)) {
                resetCombo(player);
            }
            return;
        }

        int comboStep = data.getInt(COMBO_STEP);
        if (comboStep == 0) {
            return;
        }

        long lastAttack = data.getLong(LAST_ATTACK_TICK);
        // Ends a combo idle for more than 40 ticks, also removing the slowed speed.
        if (now - lastAttack > COMBO_RESET_TICKS) {
            resetCombo(player);
        }
    }

    private static void applyHeavyAttackSpeed(Player player) {
        AttributeInstance attackSpeed = player.getAttribute(Attributes.ATTACK_SPEED);
        if (attackSpeed == null) {
            return;
        }
        // Removing first keeps the add from clashing with an id already present; a transient
        // modifier is not saved with the player.
        attackSpeed.removeModifier(HEAVY_SPEED_ID);
        attackSpeed.addTransientModifier(new AttributeModifier(
                HEAVY_SPEED_ID,
                HEAVY_SPEED_MODIFIER,
                AttributeModifier.Operation.ADD_VALUE
        ));
    }

    private static void removeHeavyAttackSpeed(Player player) {
        AttributeInstance attackSpeed = player.getAttribute(Attributes.ATTACK_SPEED);
        if (attackSpeed != null) {
            attackSpeed.removeModifier(HEAVY_SPEED_ID);
        }
    }

    private static boolean hasHeavyAttackSpeed(Player player) {
        AttributeInstance attackSpeed = player.getAttribute(Attributes.ATTACK_SPEED);
        return attackSpeed != null && attackSpeed.hasModifier(HEAVY_SPEED_ID);
    }

    private static void clearPending(CompoundTag data) {
        data.remove(PENDING_STAGE);
        data.remove(PENDING_TARGET);
        data.remove(PENDING_TICK);
    }

    /**
     * Clears every piece of combo state on the player, including the slowed attack speed;
     * knockback marks on targets simply lapse by tick.
     */
    private static void resetCombo(Player player) {
        CompoundTag data = player.getPersistentData();
        data.remove(COMBO_STEP);
        data.remove(LAST_ATTACK_TICK);
        clearPending(data);
        data.remove(BLIND_TARGET);
        data.remove(BLIND_TICK);
        removeHeavyAttackSpeed(player);
    }

    private SpikedMaceCombatHandler() {
    }
}
