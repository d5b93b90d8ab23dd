// Stand-in for the game's DamageContainer: plain, only what the mod calls.
package net.neoforged.neoforge.common.damagesource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.damagesource.DamageSource;

// Carries one hit through the damage pipeline: the amount, then each reduction taken off it in turn.
public class DamageContainer {
    public enum Reduction { INVULNERABILITY, MOB_EFFECTS, ARMOR, ENCHANTMENTS, ABSORPTION }

    @FunctionalInterface
    public interface IReductionFunction {
        float modify(DamageContainer container, float reductionIn);
    }

    private final DamageSource source;
    private float newDamage;
    private final Map<Reduction, Float> reductions = new EnumMap<>(Reduction.class);
    private final Map<Reduction, List<IReductionFunction>> modifiers = new EnumMap<>(Reduction.class);

    public DamageContainer(DamageSource source, float originalDamage) {
        this.source = source;
        this.newDamage = originalDamage;
    }

    public DamageSource getSource() { return source; }

    public float getNewDamage() { return newDamage; }

    public void setNewDamage(float damage) { newDamage = damage; }

    public float getReduction(Reduction type) { return reductions.getOrDefault(type, 0.0F); }

    public void addModifier(Reduction type, IReductionFunction function) {
        modifiers.computeIfAbsent(type, k -> new ArrayList<>()).add(function);
    }

    // The game computes a vanilla reduction; listeners' modifiers may change it; it is then taken off the damage.
    public float setReduction(Reduction type, float vanillaReduction) {
        float reduction = vanillaReduction;
        for (IReductionFunction f : modifiers.getOrDefault(type, List.of())) reduction = f.modify(this, reduction);
        reduction = Math.max(0.0F, Math.min(reduction, newDamage));
        reductions.put(type, reduction);
        newDamage -= reduction;
        return reduction;
    }
}
