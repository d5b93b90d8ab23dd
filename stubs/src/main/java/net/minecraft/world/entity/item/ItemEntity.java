// Stand-in for the game's ItemEntity: plain, only what the mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(random.nextDouble() * 0.2 - 0.1, 0.2, random.nextDouble() * 0.2 - 0.1);
        this.item = item;
    }

    public ItemStack getItem() { return item; }

    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }

    public void setDefaultPickUpDelay() { pickupDelay = 10; }

    public boolean hasPickUpDelay() { return pickupDelay > 0; }

    // Falls and slides to rest; despawns after five minutes.
    @Override
    public void tick() {
        super.tick();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        move(MoverType.SELF, getDeltaMovement());
        // Uses a fixed ground friction of 0.6, where the game takes the slipperiness of the block
        // below, so items on ice do not slide further here.
        double friction = onGround() ? 0.6 * 0.98 : 0.98;
        setDeltaMovement(getDeltaMovement().x * friction, isNoGravity() ? 0.0 : (getDeltaMovement().y - 0.04) * 0.98, getDeltaMovement().z * friction);
        if (++age >= 6000 || item.isEmpty()) discard();
    }
}
