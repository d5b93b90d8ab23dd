// Stand-in for the game's ItemParticleOption: plain, only what the mod calls.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;
    private final ItemStack item;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack item) {
        this.type = type;
        this.item = item;
    }

    public ItemStack getItem() { return item; }

    @Override
    public ParticleType<ItemParticleOption> getType() { return type; }
}
