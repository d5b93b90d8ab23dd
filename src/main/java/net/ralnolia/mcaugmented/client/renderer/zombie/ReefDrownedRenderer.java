/*
 * Reskins the vanilla drowned renderer for the reef drowned: it sets a reef base texture and swaps
 * the stock outer layer for CustomDrownedOuterLayer with a reef outer texture.
 */
package net.ralnolia.mcaugmented.client.renderer.zombie;

import net.minecraft.client.renderer.entity.DrownedRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.DrownedOuterLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class ReefDrownedRenderer extends DrownedRenderer {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.parse("mc_augmented:textures/entities/reef_drowned.png");

    private static final ResourceLocation OUTER_TEXTURE =
            ResourceLocation.parse("mc_augmented:textures/entities/reef_drowned_outer_layer.png");

    public ReefDrownedRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Without this removal, the vanilla DrownedOuterLayer would still render alongside the
        // custom overlay added next. Other inherited layers are kept.
        this.layers.removeIf(layer -> layer instanceof DrownedOuterLayer);
        this.addLayer(new CustomDrownedOuterLayer(this, context, OUTER_TEXTURE));
    }

    /**
     * Ignores the entity and always returns the reef base texture.
     */
    @Override
    public ResourceLocation getTextureLocation(Zombie entity) {
        return TEXTURE;
    }
}
