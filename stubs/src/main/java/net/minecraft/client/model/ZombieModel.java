// Stand-in for the game's ZombieModel: plain, only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieModel<T extends Zombie> extends HumanoidModel<T> {
    public ZombieModel(ModelPart root) {
        super(root);
    }

    // Zombies hold both arms forward; an aggressive one raises them a little higher.
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        float raise = entity.isAggressive() ? (float) Math.PI / 1.5F : (float) Math.PI / 2.25F;
        // Omits the game's attack swing and arm bob.
        rightArm.xRot = -raise;
        leftArm.xRot = -raise;
    }
}
