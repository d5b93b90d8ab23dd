// Stand-in for the game's ItemStack: plain, only what the mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.component.*;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    @Nullable
    private final Item item;
    private int count;
    private int damage;
    /**
     * Kept apart from the data components, unlike the game, so get or has on the enchantments
     * component never sees them.
     */
    private ItemEnchantments enchantments = ItemEnchantments.EMPTY;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return tag.contains(getItem());
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, newCount);
        copy.damage = damage;
        copy.enchantments = enchantments;
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public boolean isDamageableItem() {
        // Unlike the game, an Unbreakable component is ignored.
        return getMaxDamage() > 0;
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = Math.max(0, Math.min(damage, getMaxDamage()));
    }

    // Wears the stack by the given amount; a stack worn past its durability breaks (is used up).
    public void hurtAndBreak(int amount, LivingEntity entity, net.minecraft.world.entity.EquipmentSlot slot) {
        // Unlike the game, creative players' stacks wear too, Unbreaking is skipped and the slot
        // is ignored, with no break callback.
        if (!isDamageableItem() || entity.level().isClientSide()) return;
        damage += amount;
        if (damage >= getMaxDamage()) {
            shrink(1);
            damage = 0;
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    public <T> void set(DataComponentType<? super T> type, @Nullable T value) {
        if (value == null) components.remove(type);
        else components.put(type, value);
    }

    public void remove(DataComponentType<?> type) {
        components.remove(type);
    }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        // Uses the description id directly; the game asks the item for its name, so item name
        // overrides are skipped.
        return name != null ? name : Component.translatable(getItem().getDescriptionId());
    }

    public ItemEnchantments getEnchantments() {
        return enchantments;
    }

    public void setEnchantments(ItemEnchantments enchantments) {
        this.enchantments = enchantments;
    }

    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        return enchantments.getLevel(enchantment);
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(enchantments);
        mutable.upgrade(enchantment, level);
        enchantments = mutable.toImmutable();
    }

    public boolean supportsEnchantment(Holder<Enchantment> enchantment) {
        return getItem().supportsEnchantment(this, enchantment);
    }

    @Nullable
    public FoodProperties getFoodProperties(@Nullable LivingEntity entity) {
        return getItem().getFoodProperties(this, entity);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    public void releaseUsing(Level level, LivingEntity entity, int timeLeft) {
        getItem().releaseUsing(this, level, entity, timeLeft);
    }

    public boolean onEntitySwing(LivingEntity entity, InteractionHand hand) {
        return getItem().onEntitySwing(this, entity, hand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    // The item's default modifiers, after NeoForge's event lets handlers change them.
    public ItemAttributeModifiers getAttributeModifiers() {
        // Only the item's defaults reach the event; unlike the game, a modifier component set on
        // the stack is ignored.
        if (isEmpty()) return ItemAttributeModifiers.EMPTY;
        ItemAttributeModifierEvent event = NeoForge.EVENT_BUS.post(new ItemAttributeModifierEvent(this,
                getItem().getDefaultAttributeModifiers().modifiers().stream()
                        .map(e -> new ItemAttributeModifierEvent.Entry(e.attribute(), e.modifier(), e.slot())).toList()));
        return new ItemAttributeModifiers(event.getModifiers().stream()
                .map(e -> new ItemAttributeModifiers.Entry(e.attribute(), e.modifier(), e.slot())).toList());
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
