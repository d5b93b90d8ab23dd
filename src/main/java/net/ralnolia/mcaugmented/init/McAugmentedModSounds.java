/*
 * Declares the mod's sound events in a deferred register under mc_augmented, grouped by the mob or
 * item that plays them. Each entry registers under a name and builds its SoundEvent from a
 * location with the same namespace and path, so the registry id and the sound's own location stay
 * identical. Every event is variable-range, so how far it carries follows the volume it is played
 * at. Callers read an event through its holder's get() once registration has run.
 */
package net.ralnolia.mcaugmented.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class McAugmentedModSounds {
	/**
	 * The namespace string is repeated in every location below. If it changes here, each entry
	 * must change too, or an event's location would differ from its registry id.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(
			Registries.SOUND_EVENT,
			"mc_augmented"
	);
	/**
	 * Example: registering "jungle_zombie.attack" gives the id mc_augmented:jungle_zombie.attack,
	 * and the location passed to the factory is that same id. Dots are legal path characters, so
	 * no escaping is needed.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> JUNGLE_ZOMBIE_ATTACK = REGISTRY.register(
			"jungle_zombie.attack",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
					"mc_augmented",
					"jungle_zombie.attack"
			))
	);
	public static final DeferredHolder<SoundEvent, SoundEvent> JUNGLE_ZOMBIE_DEATH = REGISTRY.register(
			"jungle_zombie.death",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
					"mc_augmented",
					"jungle_zombie.death"
			))
	);
	public static final DeferredHolder<SoundEvent, SoundEvent> JUNGLE_ZOMBIE_HURT = REGISTRY.register(
			"jungle_zombie.hurt",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
					"mc_augmented",
					"jungle_zombie.hurt"
			))
	);
	/**
	 * The jungle zombie's ambient sound is named idle, while the necromancer's below is named
	 * ambient, so callers must pick by field rather than by a shared naming pattern.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> JUNGLE_ZOMBIE_IDLE = REGISTRY.register(
			"jungle_zombie.idle",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
					"mc_augmented",
					"jungle_zombie.idle"
			))
	);
	public static final DeferredHolder<SoundEvent, SoundEvent> JUNGLE_ZOMBIE_STEP = REGISTRY.register(
			"jungle_zombie.step",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
					"mc_augmented",
					"jungle_zombie.step"
			))
	);
	/**
	 * The sunken skeleton group has death, idle, hurt and step entries but no attack entry.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> SUNKEN_SKELETON_DEATH = REGISTRY.register(
			"sunken_skeleton.death",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
					"mc_augmented",
					"sunken_skeleton.death"
			))
	);
	public static final DeferredHolder<SoundEvent, SoundEvent> SUNKEN_SKELETON_IDLE = REGISTRY.register(
			"sunken_skeleton.idle",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
					"mc_augmented",
					"sunken_skeleton.idle"
			))
	);
	public static final DeferredHolder<SoundEvent, SoundEvent> SUNKEN_SKELETON_HURT = REGISTRY.register(
			"sunken_skeleton.hurt",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
					"mc_augmented",
					"sunken_skeleton.hurt"
			))
	);
	/**
	 * Step sounds are ordinary variable-range events like the rest; no entry here sets a fixed
	 * range.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> SUNKEN_SKELETON_STEP = REGISTRY.register(
			"sunken_skeleton.step",
			() -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
					"mc_augmented",
					"sunken_skeleton.step"
			))
	);
    /**
     * The two bubble bow events belong to an item rather than a mob. The variable range still
     * applies, so a shot played louder carries further.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> BUBBLE_BOW_SHOT = REGISTRY.register(
            "bubble_bow.shot",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
                    "mc_augmented",
                    "bubble_bow.shot"
            ))
    );
    public static final DeferredHolder<SoundEvent, SoundEvent> BUBBLE_BOW_CHARGED = REGISTRY.register(
            "bubble_bow.charged",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
                    "mc_augmented",
                    "bubble_bow.charged"
            ))
    );

    /**
     * The drowned necromancer has six events, the only group here with summon and trident storm
     * sounds.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> DROWNED_NECROMANCER_HURT = REGISTRY.register(
            "drowned_necromancer.hurt",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
                    "mc_augmented",
                    "drowned_necromancer.hurt"
            ))
    );
    public static final DeferredHolder<SoundEvent, SoundEvent> DROWNED_NECROMANCER_DEATH = REGISTRY.register(
            "drowned_necromancer.death",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
                    "mc_augmented",
                    "drowned_necromancer.death"
            ))
    );
    public static final DeferredHolder<SoundEvent, SoundEvent> DROWNED_NECROMANCER_AMBIENT = REGISTRY.register(
            "drowned_necromancer.ambient",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
                    "mc_augmented",
                    "drowned_necromancer.ambient"
            ))
    );
    public static final DeferredHolder<SoundEvent, SoundEvent> DROWNED_NECROMANCER_ATTACK = REGISTRY.register(
            "drowned_necromancer.attack",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
                    "mc_augmented",
                    "drowned_necromancer.attack"
            ))
    );
    public static final DeferredHolder<SoundEvent, SoundEvent> DROWNED_NECROMANCER_SUMMON = REGISTRY.register(
            "drowned_necromancer.summon",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
                    "mc_augmented",
                    "drowned_necromancer.summon"
            ))
    );
    /**
     * Underscores and dots are both allowed in paths, so drowned_necromancer.trident_storm is a
     * valid id as written.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> DROWNED_NECROMANCER_TRIDENT_STORM = REGISTRY.register(
            "drowned_necromancer.trident_storm",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(
                    "mc_augmented",
                    "drowned_necromancer.trident_storm"
            ))
    );
}
