// Stand-in for the game's LookControl: plain, only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.*;

// Turns the head straight to the wanted point for the tick it was asked; otherwise follows the body.
public class LookControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected boolean lookAtWanted;

    public LookControl(Mob mob) { this.mob = mob; }

    /**
     * The limits are ignored here; the game caps each tick's head turn by them.
     */
    public void setLookAt(Entity entity, float maxYaw, float maxPitch) {
        setLookAt(entity.getX(), entity.getEyeY(), entity.getZ());
    }

    public void setLookAt(double x, double y, double z, float maxYaw, float maxPitch) { setLookAt(x, y, z); }

    public void setLookAt(double x, double y, double z) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        lookAtWanted = true;
    }

    public void tick() {
        if (lookAtWanted) {
            double dx = wantedX - mob.getX(), dy = wantedY - mob.getEyeY(), dz = wantedZ - mob.getZ();
            mob.setYHeadRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
            mob.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
            lookAtWanted = false;
        } else {
            mob.setYHeadRot(mob.yBodyRot);
        }
    }
}
