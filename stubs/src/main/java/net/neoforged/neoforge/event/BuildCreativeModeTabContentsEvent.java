// Stand-in for the game's BuildCreativeModeTabContentsEvent: plain, only what the mod calls.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent {
    private final CreativeModeTab tab;
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey) {
        this.tab = tab;
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }

    // What listeners added, in order; the host appends it to the tab's items.
    public List<ItemStack> getEntries() { return entries; }

    /**
     * Keeps duplicates; NeoForge throws on adding a stack twice.
     */
    public void accept(ItemStack stack) { entries.add(stack); }

    public void accept(ItemLike item) { entries.add(new ItemStack(item)); }
}
