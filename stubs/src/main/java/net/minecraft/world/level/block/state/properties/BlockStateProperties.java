// Stand-in for the game's BlockStateProperties: plain, only what the mod calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final Property<Direction> HORIZONTAL_FACING = new Property<>("facing");
    /**
     * No 0-7 range is enforced here.
     */
    public static final Property<Integer> AGE_7 = new Property<>("age");
}
