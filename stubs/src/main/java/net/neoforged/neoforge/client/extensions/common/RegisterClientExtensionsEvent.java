// Stand-in for the game's RegisterClientExtensionsEvent: plain, only what the mod calls.
package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    private final Map<Item, IClientItemExtensions> itemExtensions = new LinkedHashMap<>();

    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) {
            // A second registration for the same item silently replaces the first in this stub,
            // whereas NeoForge throws.
            itemExtensions.put(item, extensions);
        }
    }

    public Map<Item, IClientItemExtensions> getItemExtensions() {
        return itemExtensions;
    }
}
