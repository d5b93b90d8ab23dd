/*
 * Declares the mod's entity types in a deferred register and answers two mod-bus events. Spawn
 * placements are delegated to each mob class's static init, and attribute sets are supplied for
 * each living type. The holders are only resolved with get() inside those handlers, which run
 * after the register has created the types. The rotten melon projectile takes part in neither
 * event, because it is a throwable projectile rather than a living entity.
 */
package net.ralnolia.mcaugmented.init;

import net.ralnolia.mcaugmented.entity.illager.RoyalGuardEntity;
import net.ralnolia.mcaugmented.entity.projectile.RottenMelonProjectileEntity;
import net.ralnolia.mcaugmented.entity.skeleton.SunkenSkeletonBubbleCoralEntity;
import net.ralnolia.mcaugmented.entity.skeleton.SunkenSkeletonFireCoralEntity;
import net.ralnolia.mcaugmented.entity.skeleton.SunkenSkeletonHornCoralEntity;
import net.ralnolia.mcaugmented.entity.zombie.DrownedNecromancerEntity;
import net.ralnolia.mcaugmented.entity.zombie.JungleZombieEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Entity type registry. The ids are looked up as strings elsewhere (the necromancer's summons), so
 * renaming one breaks those lookups.
 */
@EventBusSubscriber(modid = "mc_augmented", bus = EventBusSubscriber.Bus.MOD)
public class McAugmentedModEntities {
	/**
	 * Nothing below exists until this register is attached to the mod event bus and the entity
	 * registry fires. Until then the holders are unbound.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, "mc_augmented");
	/**
	 * sized takes width then height in blocks. A 0.6 by 1.95 box is the same footprint a zombie
	 * uses.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<JungleZombieEntity>> JUNGLE_ZOMBIE = register("jungle_zombie",
			EntityType.Builder.<JungleZombieEntity>of(JungleZombieEntity::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
	/**
	 * A 0.25-block cube in MISC, so it is never counted as a spawnable monster.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<RottenMelonProjectileEntity>> ROTTEN_MELON_PROJECTILE = register("rotten_melon_projectile",
			EntityType.Builder.<RottenMelonProjectileEntity>of(RottenMelonProjectileEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
	/**
	 * The three coral variants share one 0.6 by 1.99 box, the skeleton's height.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<SunkenSkeletonBubbleCoralEntity>> SUNKEN_SKELETON_BUBBLE_CORAL = register("sunken_skeleton_bubble_coral",
			EntityType.Builder.<SunkenSkeletonBubbleCoralEntity>of(SunkenSkeletonBubbleCoralEntity::new, MobCategory.MONSTER).sized(0.6F, 1.99F));
	public static final DeferredHolder<EntityType<?>, EntityType<SunkenSkeletonFireCoralEntity>> SUNKEN_SKELETON_FIRE_CORAL = register("sunken_skeleton_fire_coral",
			EntityType.Builder.<SunkenSkeletonFireCoralEntity>of(SunkenSkeletonFireCoralEntity::new, MobCategory.MONSTER).sized(0.6F, 1.99F));
	public static final DeferredHolder<EntityType<?>, EntityType<SunkenSkeletonHornCoralEntity>> SUNKEN_SKELETON_HORN_CORAL = register("sunken_skeleton_horn_coral",
			EntityType.Builder.<SunkenSkeletonHornCoralEntity>of(SunkenSkeletonHornCoralEntity::new, MobCategory.MONSTER).sized(0.6F, 1.99F));
	public static final DeferredHolder<EntityType<?>, EntityType<RoyalGuardEntity>> ROYAL_GUARD = register("royal_guard",
			EntityType.Builder.<RoyalGuardEntity>of(RoyalGuardEntity::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
	// Reef and deep drowned are plain drowned under their own ids; only their renderers differ.
	public static final DeferredHolder<EntityType<?>, EntityType<Drowned>> REEF_DROWNED = register("reef_drowned",
			EntityType.Builder.<Drowned>of(Drowned::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
	/**
	 * Like the reef drowned, this reuses the vanilla Drowned constructor, so its behaviour is the
	 * vanilla drowned's.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<Drowned>> DEEP_DROWNED = register("deep_drowned",
			EntityType.Builder.<Drowned>of(Drowned::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
	public static final DeferredHolder<EntityType<?>, EntityType<DrownedNecromancerEntity>> DROWNED_NECROMANCER = register("drowned_necromancer",
			EntityType.Builder.<DrownedNecromancerEntity>of(DrownedNecromancerEntity::new, MobCategory.MONSTER).sized(0.6F, 1.95F));

	/**
	 * The builder is held in the supplier and only built when the registry fires. build receives
	 * the same name the type is registered under.
	 */
	private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.build(registryname));
	}

	/**
	 * Each mob class registers its own placement rule. The projectile and the two plain drowned
	 * types get none here.
	 */
	@SubscribeEvent
	public static void init(RegisterSpawnPlacementsEvent event) {
		JungleZombieEntity.init(event);
		SunkenSkeletonBubbleCoralEntity.init(event);
		SunkenSkeletonFireCoralEntity.init(event);
		SunkenSkeletonHornCoralEntity.init(event);
		RoyalGuardEntity.init(event);
		DrownedNecromancerEntity.init(event);
	}

	/**
	 * Living types need an attribute set registered in this event. The reef and deep drowned use
	 * the zombie set, which fits them because Drowned extends Zombie.
	 */
	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		event.put(JUNGLE_ZOMBIE.get(), JungleZombieEntity.createAttributes().build());
		event.put(SUNKEN_SKELETON_BUBBLE_CORAL.get(), SunkenSkeletonBubbleCoralEntity.createAttributes().build());
		event.put(SUNKEN_SKELETON_FIRE_CORAL.get(), SunkenSkeletonFireCoralEntity.createAttributes().build());
		event.put(SUNKEN_SKELETON_HORN_CORAL.get(), SunkenSkeletonHornCoralEntity.createAttributes().build());
		event.put(ROYAL_GUARD.get(), RoyalGuardEntity.createAttributes().build());
		event.put(REEF_DROWNED.get(), Zombie.createAttributes().build());
		event.put(DEEP_DROWNED.get(), Zombie.createAttributes().build());
		event.put(DROWNED_NECROMANCER.get(), DrownedNecromancerEntity.createAttributes().build());
	}
}
