// Stand-in for the game's CubeDeformation: plain, only what the mod calls.
package net.minecraft.client.model.geom.builders;

/**
 * One uniform grow, unlike the game's separate X, Y and Z grows.
 */
public record CubeDeformation(float grow) {
    public static final CubeDeformation NONE = new CubeDeformation(0);

    public CubeDeformation extend(float more) {
        return new CubeDeformation(grow + more);
    }
}
