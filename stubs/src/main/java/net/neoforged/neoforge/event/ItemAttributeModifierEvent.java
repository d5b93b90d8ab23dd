// Stand-in for the game's ItemAttributeModifierEvent: plain, only what the mod calls.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

// Fired when a stack's attribute modifiers are asked for; listeners edit the list the game then uses.
public class ItemAttributeModifierEvent extends Event {
    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) { }

    private final ItemStack stack;
    private final List<Entry> modifiers;

    public ItemAttributeModifierEvent(ItemStack stack, List<Entry> defaults) {
        this.stack = stack;
        this.modifiers = new ArrayList<>(defaults);
    }

    public ItemStack getItemStack() { return stack; }

    public List<Entry> getModifiers() { return modifiers; }

    // Drops any modifier with the same attribute and id, then adds this one.
    public void replaceModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        modifiers.removeIf(e -> e.attribute().equals(attribute) && e.modifier().id().equals(modifier.id()));
        modifiers.add(new Entry(attribute, modifier, slot));
    }
}
