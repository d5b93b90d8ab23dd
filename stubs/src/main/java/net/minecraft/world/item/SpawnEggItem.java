// Stand-in for the game's SpawnEggItem: plain, only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.context.UseOnContext;

public class SpawnEggItem extends Item {
    private final EntityType<? extends Mob> defaultType;

    public SpawnEggItem(EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = defaultType;
    }

    protected EntityType<? extends Mob> getDefaultType() {
        return defaultType;
    }

    public EntityType<?> getType(ItemStack stack) {
        return getDefaultType();
    }

    // Used on a block, the egg spawns its mob on the clicked face and is used up.
    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        ItemStack stack = context.getItemInHand();
        // Unlike the game, a clicked spawner gets no special handling.
        if (getType(stack).spawn(level, context.getClickedPos().relative(context.getClickedFace()), MobSpawnType.SPAWN_EGG) != null) {
            stack.shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
