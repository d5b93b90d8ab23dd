// Stand-in for the game's AnvilMenu: plain, only what the mod calls.
package net.minecraft.world.inventory;

import java.util.Objects;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

// An anvil's two inputs and its result. Only results that an AnvilUpdateEvent listener makes are offered;
// the stand-in has no vanilla merge of its own.
public class AnvilMenu {
    private final Player player;
    private ItemStack left = ItemStack.EMPTY;
    private ItemStack right = ItemStack.EMPTY;
    private ItemStack result = ItemStack.EMPTY;
    private String itemName;
    private long cost;

    public AnvilMenu(Player player) {
        this.player = player;
    }

    public void setInputs(ItemStack left, ItemStack right) {
        this.left = left;
        this.right = right;
        createResult();
    }

    public boolean setItemName(String name) {
        itemName = name;
        createResult();
        return true;
    }

    public void createResult() {
        result = ItemStack.EMPTY;
        cost = 0;
        if (left.isEmpty() || right.isEmpty()) return;
        long baseCost = (long) Objects.requireNonNullElse(left.get(DataComponents.REPAIR_COST), 0)
                + Objects.requireNonNullElse(right.get(DataComponents.REPAIR_COST), 0);
        AnvilUpdateEvent event = NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(left, right, itemName, baseCost));
        if (event.isCanceled() || event.getOutput().isEmpty()) return;
        result = event.getOutput();
        cost = event.getCost();
    }

    public ItemStack getResult() {
        return result;
    }

    public int getCost() {
        return (int) cost;
    }

    public static int calculateIncreasedRepairCost(int oldCost) {
        return (int) Math.min(oldCost * 2L + 1L, Integer.MAX_VALUE);
    }
}
