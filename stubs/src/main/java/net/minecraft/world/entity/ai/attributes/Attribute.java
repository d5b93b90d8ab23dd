// Stand-in for the game's Attribute: plain, only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private final double min;
    private final double max;

    public Attribute(String descriptionId, double defaultValue, double min, double max) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public double getDefaultValue() { return defaultValue; }

    public String getDescriptionId() { return descriptionId; }

    public double sanitizeValue(double value) {
        // Clamps as the game's ranged attribute does, with NaN giving the minimum.
        return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value));
    }
}
