// Stand-in for the game's DataComponents: plain, only what the mod calls.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;

public class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("minecraft:custom_name");
    public static final DataComponentType<Integer> REPAIR_COST = new DataComponentType<>("minecraft:repair_cost");
}
