package net.ralnolia.mcaugmented.item;

/**
 * Adds no behaviour; it acts exactly like SpikedMaceItem.
 */
public class SunsGraceItem extends SpikedMaceItem {
}
