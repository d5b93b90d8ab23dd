// Stand-in for the game's ShieldItem: plain, only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

// Raised (in use) for as long as it is held up.
public class ShieldItem extends Item {
    public ShieldItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000;
    }
}
