// Stand-in for the game's AreaEffectCloud: plain, only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.*;
import net.minecraft.world.level.Level;

// A lingering cloud: after its wait time it gives its effects (a quarter of their duration) to
// living entities inside its radius, again every 20 ticks each, until its duration is over.
public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Map<Entity, Integer> victims = new HashMap<>();
    private float radius = 3.0F;
    private int duration = 600;
    private int waitTime = 20;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
        noPhysics = true;
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.AREA_EFFECT_CLOUD, level);
        setPos(x, y, z);
    }

    public void addEffect(MobEffectInstance effect) { effects.add(effect); }

    public List<MobEffectInstance> getEffects() { return effects; }

    public float getRadius() { return radius; }

    public void setRadius(float radius) { this.radius = radius; }

    public int getDuration() { return duration; }

    public void setDuration(int duration) { this.duration = duration; }

    public void setWaitTime(int waitTime) { this.waitTime = waitTime; }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        if (tickCount >= waitTime + duration) {
            discard();
            return;
        }
        if (tickCount < waitTime || tickCount % 5 != 0) return;
        victims.values().removeIf(until -> tickCount >= until);
        for (LivingEntity living : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(radius, 0.0, radius))) {
            double dx = living.getX() - getX(), dz = living.getZ() - getZ();
            if (victims.containsKey(living) || dx * dx + dz * dz > radius * radius) continue;
            victims.put(living, tickCount + 20);
            for (MobEffectInstance e : effects) living.addEffect(new MobEffectInstance(e.getEffect(), Math.max(1, e.getDuration() / 4), e.getAmplifier()), this);
        }
    }

    /**
     * The game also saves potion_contents and more; only these three numbers are written here, so
     * a cloud's effects are not saved.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Radius", radius);
        tag.putInt("Duration", duration);
        tag.putInt("WaitTime", waitTime);
    }

    // Reads the summon command's form: Radius, Duration, WaitTime and potion_contents.custom_effects.
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Radius")) radius = tag.getFloat("Radius");
        if (tag.contains("Duration")) duration = tag.getInt("Duration");
        if (tag.contains("WaitTime")) waitTime = tag.getInt("WaitTime");
        ListTag list = tag.getCompound("potion_contents").getList("custom_effects", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.getCompound(i);
            Holder<MobEffect> effect = BuiltInRegistries.MOB_EFFECT.getOptional(ResourceLocation.parse(e.getString("id")))
                    .map(BuiltInRegistries.MOB_EFFECT::wrapAsHolder).orElse(null);
            if (effect != null) effects.add(new MobEffectInstance(effect, e.contains("duration") ? e.getInt("duration") : 1, e.getInt("amplifier")));
        }
    }
}
