/*
 * Tests the Spiked Mace combo, Suns Grace and anvil merging. Each test clicks no-AI mobs on a
 * stone floor and reads how much health and absorption they lost and the player's attack speed.
 * The combo stage is set only by how many ticks pass before each click in hit(), so the order of
 * hit() calls in a test is part of what it checks. The anvil test feeds stacks built by item()
 * into an AnvilMenu and checks the result, the level cost and the repair cost.
 */
package net.ralnolia.mcaugmented.gameplay;

import static net.minecraft.world.item.enchantment.Enchantments.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInHost;
import net.ralnolia.mcaugmented.init.McAugmentedModItems;
import org.junit.jupiter.api.Test;

// Jobs 15-17: the Spiked Mace and Suns Grace in a player's hand, and on the anvil.
class SpikedMaceTest {
	/**
	 * Built in a field initializer, so under JUnit's default per-method instance every test gets
	 * its own host and combo state.
	 */
	final StandInHost h = StandInHost.start(Dist.CLIENT);
	final Item mace = McAugmentedModItems.SPIKED_MACE.get();

	static Holder<Enchantment> e(ResourceKey<Enchantment> key) {
		return RegistryAccess.INSTANCE.<Enchantment>registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(key);
	}

	/**
	 * The varargs alternate an enchantment key and a level, for example item(mace, DENSITY, 1,
	 * BREACH, 2). An odd count or a wrong type throws.
	 */
	@SuppressWarnings("unchecked")
	static ItemStack item(Item item, Object... enchants) {
		ItemStack stack = new ItemStack(item);
		for (int i = 0; i < enchants.length; i += 2) stack.enchant(e((ResourceKey<Enchantment>) enchants[i]), (int) enchants[i + 1]);
		return stack;
	}

	LivingEntity mob(EntityType<? extends Mob> type, int x, int z) {
		// For i from 0 to 80 this lays a 9 by 9 floor at x -4..4 and z 0..8. Because division
		// truncates, the negative i add cell (-4, -1) and x -12..-5 on row z 0.
		for (int i = -9; i < 81; i++) h.level.setBlock(new BlockPos(i % 9 - 4, -1, i / 9), Blocks.STONE.defaultBlockState(), 3);
		Mob mob = type.spawn(h.level, new BlockPos(x, 0, z), MobSpawnType.SPAWN_EGG);
		// Without AI, mobs stay where they were placed between clicks.
		mob.setNoAi(true);
		return mob;
	}

	// Ticks, then clicks the target; returns the health and absorption it lost.
	float hit(LivingEntity target, int ticks) {
		h.tick(ticks);
		// Absorption is included because Suns Grace's target carries 100 absorption, which takes
		// the damage first.
		float before = target.getHealth() + target.getAbsorptionAmount();
		h.player.attack(target);
		return before - target.getHealth() - target.getAbsorptionAmount();
	}

	void hold(ItemStack stack) {
		h.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
	}

	double speed() {
		return h.player.getAttributeValue(Attributes.ATTACK_SPEED);
	}

	@Test
	void maceStatsAndComboTiming() {
		hold(item(mace));
		LivingEntity golem = mob(EntityType.IRON_GOLEM, 0, 2);
		// At attack speed 2.0 a full charge takes 20 / 2 = 10 ticks, so this first click lands at
		// full strength.
		assertEquals(6.0F, hit(golem, 10));
		assertEquals(2.0, speed());
		assertEquals(0.0F, hit(golem, 10)); // hit 2 after 10 ticks: cancelled
		assertEquals(6.0F, hit(golem, 10));
		// With 11 ticks the second hit lands, and the speed drops to 20/19, so the third hit needs
		// a 19-tick charge.
		assertEquals(6.0F, hit(golem, 11));
		assertEquals(20.0 / 19.0, speed(), 1e-9);
		assertEquals(0.0F, hit(golem, 18)); // hit 3 after 18 ticks
		assertEquals(2.0, speed(), 1e-9);
		hit(golem, 10);
		hit(golem, 11);
		assertEquals(0.0F, hit(golem, 11)); // 61% charge
		assertEquals(2.0, speed(), 1e-9);
		hit(golem, 10);
		assertEquals(6.0F, hit(golem, 41)); // the combo started over: this is hit 1
		assertEquals(2.0, speed());
	}

	@Test
	void thirdHitAddsDensitySplashesLiftsAndBreaches() {
		hold(item(mace, DENSITY, 1, BREACH, 2, KNOCKBACK, 2));
		LivingEntity golem = mob(EntityType.IRON_GOLEM, 0, 2), near = mob(EntityType.VILLAGER, 1, 2), far = mob(EntityType.VILLAGER, 0, 5);
		// Adds 20 armor so the assert can show how much armor Breach removes from the combo's
		// third hit.
		golem.getAttribute(Attributes.ARMOR).addTransientModifier(new AttributeModifier(ResourceLocation.parse("test:armor"), 20.0, AttributeModifier.Operation.ADD_VALUE));
		hit(golem, 10);
		hit(golem, 11);
		assertEquals(6.0F, hit(golem, 19), 1e-4); // 6 + 3 + 1 = 10 on armor 20, Breach II blocks 4
		// The villager one block to the side loses 10 to the splash; the villager 3 blocks away is
		// not touched.
		assertEquals(10.0F, near.getHealth(), 1e-4);
		assertEquals(20.0F, far.getHealth());
		double y = near.getY(), v = near.getDeltaMovement().y;
		h.tick(1);
		// The splash adds 1.0 to the near villager's vertical speed, so it rises v + 1.0 in the
		// next tick.
		assertEquals(v + 1.0, near.getY() - y, 1e-6);
		assertEquals(0.0, far.getY());
	}

	@Test
	void sunsGraceHitsUndeadHarderAndBlinds() {
		hold(item(McAugmentedModItems.SUNS_GRACE.get(), SMITE, 1, KNOCKBACK, 1));
		LivingEntity zombie = mob(EntityType.ZOMBIE, 0, 2), villager = mob(EntityType.VILLAGER, 1, 2), other = mob(EntityType.ZOMBIE, -1, 2);
		// The absorption keeps the zombie alive so hit() can measure every blow.
		zombie.setAbsorptionAmount(100.0F);
		float armor = 1.0F - 0.4F / 25.0F; // a zombie's armor 2 blocks 1.6%
		assertEquals(11.5F * armor, hit(zombie, 10), 1e-4); // 6 + Smite 2.5 + 3
		// The Knockback push is cancelled; the 0.4 push of being hurt stays.
		assertEquals(0.4, zombie.getDeltaMovement().horizontalDistance(), 1e-6);
		hit(zombie, 11);
		h.tick(19);
		zombie.setPos(0.5, 0.0, 2.5); // knocked away: back beside the others
		// The third hit, at full charge after 19 ticks, deals 3 more than the first.
		assertEquals(14.5F * armor, hit(zombie, 0), 1e-4);
		assertEquals(60, zombie.getEffect(MobEffects.BLINDNESS).getDuration());
		assertEquals(11.0F, villager.getHealth(), 1e-4); // splash: no Smite, no undead bonus
		// A zombie caught in the splash takes the same armor-reduced 14.5 as the main target, but
		// it is not blinded.
		assertEquals(20.0F - 14.5F * armor, other.getHealth(), 1e-4);
		assertFalse(other.hasEffect(MobEffects.BLINDNESS));
		double y = villager.getY(), v = villager.getDeltaMovement().y;
		h.tick(1);
		// Here the splash lift is 0.5, against 1.0 in the mace test.
		assertEquals(v + 0.5, villager.getY() - y, 1e-6);
	}

	@Test
	void comboEndsWhenTheMaceLeavesTheHand() {
		hold(item(mace));
		LivingEntity golem = mob(EntityType.IRON_GOLEM, 0, 2);
		hit(golem, 10);
		hit(golem, 11);
		hold(ItemStack.EMPTY);
		h.tick(1);
		// After a tick with an empty hand, the speed is the player's base 4.0, so the combo
		// modifier is gone.
		assertEquals(4.0, speed(), 1e-9);
		hold(item(mace));
		assertEquals(6.0F, hit(golem, 19)); // hit 1, not 3
	}

	@Test
	void anvilMergesDensityWithSpecialisations() {
		AnvilMenu anvil = new AnvilMenu(h.player);
		anvil.setInputs(item(mace, DENSITY, 2), item(Items.ENCHANTED_BOOK, SMITE, 3));
		ItemStack out = anvil.getResult();
		assertEquals(2, out.getEnchantmentLevel(e(DENSITY)));
		assertEquals(3, out.getEnchantmentLevel(e(SMITE)));
		assertEquals(3, anvil.getCost()); // a book halves Smite's cost 2, times level 3
		// Two inputs with no prior cost give a repair cost of 0 × 2 + 1 = 1.
		assertEquals(1, (int) out.get(DataComponents.REPAIR_COST));
		anvil.setInputs(item(mace, DENSITY, 1, BREACH, 1), item(Items.ENCHANTED_BOOK, SMITE, 1));
		assertTrue(anvil.getResult().isEmpty()); // Smite and Breach conflict
		ItemStack left = item(mace, DENSITY, 1), right = item(mace, SMITE, 1);
		// With 500 durability, the left stack has 100 left and the right 150; the merge adds 12%
		// of 500, which is 60.
		left.setDamageValue(400);
		right.setDamageValue(350);
		left.set(DataComponents.REPAIR_COST, 3);
		anvil.setInputs(left, right);
		out = anvil.getResult();
		assertEquals(190, out.getDamageValue()); // 100 + 150 + 60 of 500 left
		assertEquals(1, out.getEnchantmentLevel(e(SMITE)));
		assertEquals(3 + 2 + 2, anvil.getCost());
		// The new repair cost is 3 × 2 + 1.
		assertEquals(7, (int) out.get(DataComponents.REPAIR_COST));
		anvil.setItemName("Crusher");
		// Renaming adds 1 to the level cost.
		assertEquals(8, anvil.getCost());
		assertEquals("Crusher", anvil.getResult().getHoverName().getString());
		anvil.setItemName(null);
		anvil.setInputs(item(mace, DENSITY, 2, SMITE, 5), item(Items.ENCHANTED_BOOK, DENSITY, 2, SMITE, 5));
		out = anvil.getResult();
		assertEquals(3, out.getEnchantmentLevel(e(DENSITY)));
		assertEquals(5, out.getEnchantmentLevel(e(SMITE)));
		// Two equal Density II merge to III, while Smite V stays at 5.
		assertEquals(3, anvil.getCost());
	}
}
