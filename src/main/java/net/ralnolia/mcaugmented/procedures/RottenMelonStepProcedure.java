/*
 * With a 20% chance, breaks the block at the given position without drops. It then summons a
 * lingering poison and nausea cloud through a server command and drops four rotten melon slices.
 */
package net.ralnolia.mcaugmented.procedures;

import net.ralnolia.mcaugmented.init.McAugmentedModItems;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class RottenMelonStepProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {

		ItemStack drop = ItemStack.EMPTY;

		// nextInt(1, 10) is inclusive, so only results 1 or 2 pass: two in ten.
		if (2 >= Mth.nextInt(RandomSource.create(), 1, 10)) {
			world.destroyBlock(BlockPos.containing(x, y, z), false);
			if (world instanceof ServerLevel _level) {
				// The command runs at the position with permission level 4 and suppressed output.
				// The cloud has radius 2, lasts 120 ticks, and applies poison II and nausea for
				// 200 ticks each.
				_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), null).withSuppressedOutput(), "/summon minecraft:area_effect_cloud ~ ~ ~ {Radius:2.0f,Duration:120,WaitTime:0,potion_contents:{custom_effects:[{id:\"minecraft:poison\",amplifier:1,duration:200},{id:\"minecraft:nausea\",amplifier:0,duration:200}]}}");
			}
				drop = new ItemStack(McAugmentedModItems.ROTTEN_MELON_SLICE.get()).copy();
					drop.setCount(4);
			if (world instanceof ServerLevel _level) {
				ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, drop);
				// The 10-tick pickup delay keeps the slices from being picked up the instant they
				// appear.
				entityToSpawn.setPickUpDelay(10);
				_level.addFreshEntity(entityToSpawn);
			}
		}
	}
}
