// Stand-in for the game's MoverType: only what the mod calls, with plain behaviour.
package net.minecraft.world.entity;

public enum MoverType {
    SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER
}
