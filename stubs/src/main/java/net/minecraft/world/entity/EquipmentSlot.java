// Stand-in for the game's EquipmentSlot: plain, only what the mod calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    /**
     * Unlike the game, there is no BODY slot.
     */
    MAINHAND(true), OFFHAND(true), FEET(false), LEGS(false), CHEST(false), HEAD(false);

    private final boolean hand;

    EquipmentSlot(boolean hand) { this.hand = hand; }

    public boolean isArmor() { return !hand; }
}
