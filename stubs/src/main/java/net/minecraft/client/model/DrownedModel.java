// Stand-in for the game's DrownedModel: plain, only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Adds no posing of its own, unlike the game's DrownedModel, which poses its arms and swimming.
 */
public class DrownedModel<T extends Zombie> extends ZombieModel<T> {
    public DrownedModel(ModelPart root) {
        super(root);
    }
}
