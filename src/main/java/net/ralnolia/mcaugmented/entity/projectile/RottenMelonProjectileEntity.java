package net.ralnolia.mcaugmented.entity.projectile;

import net.ralnolia.mcaugmented.init.McAugmentedModEntities;
import net.ralnolia.mcaugmented.init.McAugmentedModItems;
import net.ralnolia.mcaugmented.procedures.RottenMelonProjectileHitBlockProcedure;
import net.ralnolia.mcaugmented.procedures.RottenMelonProjectileHitProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * The slice thrown by a jungle zombie. It deals no damage itself; the hit procedures apply the
 * effects, burst the particles and remove it.
 */
public class RottenMelonProjectileEntity extends ThrowableItemProjectile {
	/**
	 * The entity type factory uses this one when a projectile is created from a spawn packet or
	 * from a save.
	 */
	public RottenMelonProjectileEntity(EntityType<? extends RottenMelonProjectileEntity> type, Level world) {
		super(type, world);
	}

	public RottenMelonProjectileEntity(Level world, LivingEntity thrower) {
		// The thrower becomes the owner, and the slice starts just below the thrower's eyes.
		super(McAugmentedModEntities.ROTTEN_MELON_PROJECTILE.get(), thrower, world);
	}

	/**
	 * ThrownItemRenderer draws this item, so the projectile looks like the slice.
	 */
	@Override
	protected Item getDefaultItem() {
		return McAugmentedModItems.ROTTEN_MELON_SLICE.get();
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		// super runs first, so the vanilla hit handling happens before the procedure removes the
		// slice.
		super.onHitEntity(result);
		RottenMelonProjectileHitProcedure.execute(result.getEntity(), this);
	}

	@Override
	protected void onHitBlock(BlockHitResult result) {
		// super runs first, so the struck block reacts to the projectile before the procedure
		// removes the slice.
		super.onHitBlock(result);
		RottenMelonProjectileHitBlockProcedure.execute(this);
	}
}
