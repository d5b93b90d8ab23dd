/*
 * Renders three sunken skeleton coral variants with one generic humanoid renderer that differs
 * only by texture, and subscribes to the client mod event bus to register those renderers and the
 * SunkenSkeletonModel layer definition. The layer definition must be registered so that the
 * constructor's bakeLayer call for SunkenSkeletonModel.LAYER_LOCATION can find baked geometry.
 * Each variant also gets an armor layer built from vanilla skeleton armor models.
 */
package net.ralnolia.mcaugmented.client.renderer.skeleton;

import net.ralnolia.mcaugmented.init.McAugmentedModEntities;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(value = Dist.CLIENT, modid = "mc_augmented", bus = EventBusSubscriber.Bus.MOD)
public class CustomSunkenSkeletonRenderer<T extends Mob & RangedAttackMob> extends HumanoidMobRenderer<T, SunkenSkeletonModel<T>> {
    /**
     * Fixed per renderer instance and returned for every entity of that variant.
     */
    private final ResourceLocation texture;

    /**
     * Lowest priority makes these registrations run after higher-priority subscribers to the same
     * event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each lambda is a factory that the renderer registry calls with a fresh context, creating
        // a renderer bound to that variant's texture.
        event.registerEntityRenderer(McAugmentedModEntities.SUNKEN_SKELETON_BUBBLE_CORAL.get(), context ->
                new CustomSunkenSkeletonRenderer<>(context, ResourceLocation.fromNamespaceAndPath("mc_augmented", "textures/entities/sunken_skeleton_bubble_coral.png")));

        event.registerEntityRenderer(McAugmentedModEntities.SUNKEN_SKELETON_FIRE_CORAL.get(), context ->
                new CustomSunkenSkeletonRenderer<>(context, ResourceLocation.fromNamespaceAndPath("mc_augmented", "textures/entities/sunken_skeleton_fire_coral.png")));

        event.registerEntityRenderer(McAugmentedModEntities.SUNKEN_SKELETON_HORN_CORAL.get(), context ->
                new CustomSunkenSkeletonRenderer<>(context, ResourceLocation.fromNamespaceAndPath("mc_augmented", "textures/entities/sunken_skeleton_horn_coral.png")));
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(SunkenSkeletonModel.LAYER_LOCATION, SunkenSkeletonModel::createBodyLayer);
    }

    public CustomSunkenSkeletonRenderer(EntityRendererProvider.Context context, ResourceLocation texture) {
        super(context, new SunkenSkeletonModel<>(context.bakeLayer(SunkenSkeletonModel.LAYER_LOCATION)), 0.5F);
        this.texture = texture;
        // The inner and outer skeleton armor models are baked from the vanilla layers, so worn
        // armor is drawn on skeleton geometry rather than the sunken skeleton model.
        this.addLayer(new HumanoidArmorLayer<>(this, 
                new SkeletonModel<>(context.bakeLayer(ModelLayers.SKELETON_INNER_ARMOR)), 
                new SkeletonModel<>(context.bakeLayer(ModelLayers.SKELETON_OUTER_ARMOR)), 
                context.getModelManager()));
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return texture;
    }
}
