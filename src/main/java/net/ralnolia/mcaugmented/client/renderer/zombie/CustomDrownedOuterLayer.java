/*
 * Render layer that draws a second drowned model, baked from the vanilla drowned outer-layer
 * geometry, over a drowned entity using a texture the caller chooses. Each frame, the vanilla
 * helper copies the parent model's pose into this model, runs its animation setup and draws it
 * with a cutout render type, skipping invisible entities.
 */
package net.ralnolia.mcaugmented.client.renderer.zombie;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.DrownedModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Drowned;

public class CustomDrownedOuterLayer extends RenderLayer<Drowned, DrownedModel<Drowned>> {
    /**
     * A separate model instance, so posing it for the overlay never disturbs the parent model's
     * parts.
     */
    private final DrownedModel<Drowned> model;
    private final ResourceLocation texture;

    public CustomDrownedOuterLayer(RenderLayerParent<Drowned, DrownedModel<Drowned>> renderer,
                                   EntityRendererProvider.Context context,
                                   ResourceLocation texture) {
        super(renderer);
        this.model = new DrownedModel<>(context.bakeLayer(ModelLayers.DROWNED_OUTER_LAYER));
        this.texture = texture;
    }

    @Override
    public void render(PoseStack poseStack,
                       MultiBufferSource buffer,
                       int packedLight,
                       Drowned entity,
                       float limbSwing,
                       float limbSwingAmount,
                       float partialTick,
                       float ageInTicks,
                       float netHeadYaw,
                       float headPitch) {
        // Argument order differs from render's parameters: partialTick comes after headPitch. The
        // tint 0xFFFFFFFF is opaque white in ARGB, so the texture's colors show unchanged.
        coloredCutoutModelCopyLayerRender(
                this.getParentModel(),
                this.model,
                this.texture,
                poseStack,
                buffer,
                packedLight,
                entity,
                limbSwing,
                limbSwingAmount,
                ageInTicks,
                netHeadYaw,
                headPitch,
                partialTick,
                0xFFFFFFFF
        );
    }
}
