/*
 * A plain food item: eating it restores 2 nutrition with a 0.3 saturation modifier, and it adds no
 * other behaviour.
 */
package net.ralnolia.mcaugmented.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

public class RottenMelonSliceItem extends Item {
	public RottenMelonSliceItem() {
		super(new Item.Properties().food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.3F).build()));
	}
}
