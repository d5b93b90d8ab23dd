/*
 * Draws the jungle zombie with the vanilla zombie renderer and model, and swaps in one fixed
 * texture.
 */
package net.ralnolia.mcaugmented.client.renderer.zombie;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class JungleZombieRenderer extends ZombieRenderer {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.parse("mc_augmented:textures/entities/jungle_zombie.png");

    public JungleZombieRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Zombie entity) {
        // The entity argument is ignored, so every jungle zombie gets this texture whatever its
        // state.
        return TEXTURE;
    }
}
