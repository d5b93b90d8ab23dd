// Stand-in for the game's Inventory: plain, only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

// The held items stay on the player itself; the inventory holds the other stacks and counts changes.
public class Inventory {
    public final Player player;
    public final List<ItemStack> items = new ArrayList<>();

    public Inventory(Player player) { this.player = player; }

    // Adds the stack to the main inventory (unlimited slots in the stand-in).
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        return items.add(stack);
    }

    /**
     * Does nothing here, while the game's Inventory counts each change.
     */
    public void setChanged() {}

}
