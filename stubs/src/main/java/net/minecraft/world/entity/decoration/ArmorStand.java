// Stand-in for the game's ArmorStand: plain, only what the mod calls.
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    private boolean marker;

    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) { super(type, level); }

    public boolean isMarker() { return marker; }

    public void setMarker(boolean marker) { this.marker = marker; }

    @Override
    public boolean isPickable() { return super.isPickable() && !marker; }

    /**
     * Saves only Marker; the game also saves items, invisibility, size, arms, base plate and pose.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Marker", marker);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        marker = tag.getBoolean("Marker");
    }
}
