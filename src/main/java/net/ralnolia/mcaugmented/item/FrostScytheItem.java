package net.ralnolia.mcaugmented.item;

/**
 * Scythe variant that passes 7.0 to the ScytheItem constructor.
 */
public class FrostScytheItem extends ScytheItem {
    public FrostScytheItem() { super(7.0F); }
}
