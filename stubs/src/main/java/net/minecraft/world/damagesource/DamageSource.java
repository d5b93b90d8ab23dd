// Stand-in for the game's DamageSource: plain, only what the mod calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    @Nullable private final Entity directEntity;
    @Nullable private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public boolean is(ResourceKey<DamageType> key) { return type.equals(key); }

    public boolean is(TagKey<DamageType> tag) { return tag.contains(type); }

    /**
     * The game returns the damage type's msgId, which can differ from the key path: player_attack
     * gives player there.
     */
    public String getMsgId() { return type.location().getPath(); }

    @Nullable
    public Entity getEntity() { return causingEntity; }

    @Nullable
    public Entity getDirectEntity() { return directEntity; }

    @Nullable
    public ItemStack getWeaponItem() { return directEntity == null ? null : directEntity.getWeaponItem(); }

    @Override
    public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
