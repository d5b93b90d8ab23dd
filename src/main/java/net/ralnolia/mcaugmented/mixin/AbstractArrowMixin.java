/*
 * Adds bubble-bow state to every arrow: a synced flag, a ricochet counter and a set of UUIDs of
 * entities already struck. The flag lives in synched entity data so clients see it, while the
 * counter and the set are plain fields. While the flag is set, water inertia becomes 1.0, and
 * canHitEntity rejects any entity in the set whether the arrow is flagged or not. Save and load
 * hooks write all three to NBT and read them back, so the state survives saving and reloading.
 */
package net.ralnolia.mcaugmented.mixin;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.ralnolia.mcaugmented.api.BubbleBowArrowAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractArrow.class)
public abstract class AbstractArrowMixin implements BubbleBowArrowAccess {
    /**
     * These keys name the saved values; renaming one makes previously saved arrows load it as
     * false, 0 or empty.
     */
    private static final String NBT_BUBBLE = "McAugmentedBubbleBowArrow";
    private static final String NBT_REMAINING = "McAugmentedBursterRemaining";
    private static final String NBT_TARGETS = "McAugmentedBursterTargets";

    /**
     * The ID is allocated once, on AbstractArrow, and must be defined in defineSynchedData before
     * it can be read or written.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> MC_AUGMENTED$BUBBLE_BOW_ARROW = SynchedEntityData.defineId(AbstractArrow.class, EntityDataSerializers.BOOLEAN);

    @Unique
    private int mcAugmented$remainingRicochets = 0;
    @Unique
    private final Set<UUID> mcAugmented$ricochetHitTargets = new HashSet<>(); // Entities this arrow has already struck; they are skipped by canHitEntity.

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void mcAugmented$defineBubbleBowData(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // Defaults to false, so ordinary arrows are unaffected.
        builder.define(MC_AUGMENTED$BUBBLE_BOW_ARROW, false);
    }

    @Override
    public void mcAugmented$setBubbleBowArrow(boolean value) {
        // The cast goes through Object because this class is not an AbstractArrow at compile time.
        AbstractArrow arrow = (AbstractArrow) (Object) this;
        arrow.getEntityData().set(MC_AUGMENTED$BUBBLE_BOW_ARROW, value);
    }

    @Override
    public boolean mcAugmented$isBubbleBowArrow() {
        AbstractArrow arrow = (AbstractArrow) (Object) this;
        return arrow.getEntityData().get(MC_AUGMENTED$BUBBLE_BOW_ARROW);
    }

    @Override
    public void mcAugmented$setRemainingRicochets(int value) { // Clamped to 0..2 ricochets.
        // For example, 5 becomes 2 and -1 becomes 0.
        mcAugmented$remainingRicochets = Math.max(0, Math.min(2, value));
    }

    @Override
    public int mcAugmented$getRemainingRicochets() {
        return mcAugmented$remainingRicochets;
    }

    @Override
    public Set<UUID> mcAugmented$getRicochetHitTargets() {
        // Returns the live set, so any change a caller makes is seen by canHitEntity and saved
        // with the arrow.
        return mcAugmented$ricochetHitTargets;
    }

    // Bubble-bow arrows ignore water drag (inertia 1.0).
    @Inject(method = "getWaterInertia", at = @At("HEAD"), cancellable = true)
    private void mcAugmented$bubbleBowWaterInertia(CallbackInfoReturnable<Float> cir) {
        // Unflagged arrows fall through to the normal water inertia.
        if (this.mcAugmented$isBubbleBowArrow()) {
            cir.setReturnValue(1.0F);
        }
    }

    @Inject(method = "canHitEntity", at = @At("HEAD"), cancellable = true)
    private void mcAugmented$avoidRepeatedRicochetHits(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // An empty set never blocks a hit.
        if (mcAugmented$ricochetHitTargets.contains(entity.getUUID())) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void mcAugmented$saveBubbleBurster(CompoundTag nbt, CallbackInfo ci) {
        nbt.putBoolean(NBT_BUBBLE, mcAugmented$isBubbleBowArrow());
        nbt.putInt(NBT_REMAINING, mcAugmented$remainingRicochets);
        ListTag targets = new ListTag();

        for (UUID id : mcAugmented$ricochetHitTargets) {
            CompoundTag targetEntry = new CompoundTag();
            // Each UUID is wrapped in its own compound under "Id" because the list holds compound
            // tags.
            targetEntry.putUUID("Id", id);
            targets.add(targetEntry);
        }

        nbt.put(NBT_TARGETS, targets);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void mcAugmented$loadBubbleBurster(CompoundTag nbt, CallbackInfo ci) {
        mcAugmented$setBubbleBowArrow(nbt.getBoolean(NBT_BUBBLE));
        // The loaded count is clamped again, so a saved value outside 0 to 2 cannot get through.
        mcAugmented$setRemainingRicochets(nbt.getInt(NBT_REMAINING));
        // Cleared first so the loaded targets replace the current ones rather than merging with
        // them.
        mcAugmented$ricochetHitTargets.clear();
        // Entries other than compounds are skipped.
        ListTag targets = nbt.getList(NBT_TARGETS, Tag.TAG_COMPOUND);

        // A missing key gives an empty list, so the loop does nothing.
        for (int i = 0; i < targets.size(); i++) {
            CompoundTag targetEntry = targets.getCompound(i);
            // Entries without an "Id" are skipped instead of failing the load.
            if (targetEntry.hasUUID("Id")) {
                mcAugmented$ricochetHitTargets.add(targetEntry.getUUID("Id"));
            }
        }
    }
}
