// Stand-in for the game's SpriteSet: plain, only what the mod calls.
package net.minecraft.client.particle;

import java.util.List;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    TextureAtlasSprite get(RandomSource random);

    // A plain set over a fixed sprite list: it picks one at random.
    static SpriteSet of(List<TextureAtlasSprite> sprites) {
        return random -> sprites.get(random.nextInt(sprites.size()));
    }
}
