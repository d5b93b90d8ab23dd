// Stand-in for the game's MoveControl: plain, only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected float strafeForwards;
    protected float strafeRight;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        if (operation != Operation.JUMPING) operation = Operation.MOVE_TO;
    }

    public void strafe(float forwards, float right) {
        operation = Operation.STRAFE;
        strafeForwards = forwards;
        strafeRight = right;
        speedModifier = 0.25;
    }

    // Faces the wanted point and walks at speed modifier x movement speed; strafing sets the inputs directly.
    public void tick() {
        float speed = (float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        if (operation == Operation.STRAFE) {
            // Strafe inputs are used as given; the game's control scales them by the speed and
            // drops a sideways step onto ground it cannot walk on.
            mob.setSpeed(speed);
            mob.setZza(strafeForwards);
            mob.setXxa(strafeRight);
            operation = Operation.WAIT;
        } else if (operation == Operation.MOVE_TO) {
            operation = Operation.WAIT;
            mob.setXxa(0.0F);
            double dx = wantedX - mob.getX(), dz = wantedZ - mob.getZ();
            if (dx * dx + dz * dz < 2.5E-7) {
                mob.setZza(0.0F);
                return;
            }
            // The game's control also jumps here when the wanted point is above step height and
            // close, switching to JUMPING.
            mob.setYRot(rotlerp(mob.getYRot(), (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F, 90.0F));
            mob.yBodyRot = mob.getYRot();
            mob.setSpeed(speed);
        } else {
            mob.setZza(0.0F);
            mob.setXxa(0.0F);
        }
    }

    protected float rotlerp(float from, float to, float maxStep) {
        float diff = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-maxStep, Math.min(maxStep, diff));
    }

    public enum Operation {
        WAIT, MOVE_TO, STRAFE, JUMPING
    }
}
