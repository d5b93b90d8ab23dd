// Stand-in for the game's DeferredSpawnEggItem: plain, only what the mod calls.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.SpawnEggItem;

// A spawn egg whose entity type is only looked up when used, since it may not exist yet when the egg is made.
public class DeferredSpawnEggItem extends SpawnEggItem {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties properties) {
        super(null, backgroundColor, highlightColor, properties);
        this.type = type;
    }

    @Override
    protected EntityType<? extends Mob> getDefaultType() {
        return type.get();
    }
}
