// Stand-in for the game's HumanoidArm: plain, only what the mod calls.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT;
}
