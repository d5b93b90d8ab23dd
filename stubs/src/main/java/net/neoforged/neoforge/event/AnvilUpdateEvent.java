// Stand-in for the game's AnvilUpdateEvent: plain, only what the mod calls.
package net.neoforged.neoforge.event;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.*;

// Fired when both anvil inputs change; a listener that sets an output replaces the vanilla result.
public class AnvilUpdateEvent extends Event implements ICancellableEvent {
    private final ItemStack left, right;
    private final String name;
    private ItemStack output = ItemStack.EMPTY;
    private long cost;
    private int materialCost;

    public AnvilUpdateEvent(ItemStack left, ItemStack right, String name, long cost) {
        this.left = left;
        this.right = right;
        this.name = name;
        this.cost = cost;
    }

    public ItemStack getLeft() { return left; }

    public ItemStack getRight() { return right; }

    public String getName() { return name; }

    public ItemStack getOutput() { return output; }

    public void setOutput(ItemStack output) { this.output = output; }

    public long getCost() { return cost; }

    public void setCost(long cost) { this.cost = cost; }

    public void setMaterialCost(int materialCost) { this.materialCost = materialCost; }
}
