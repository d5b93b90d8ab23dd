// Stand-in for the game's NumericTag: plain, only what the mod calls.
package net.minecraft.nbt;

// One class for the byte/short/int/long/float/double tags; the id follows the boxed type.
public class NumericTag implements Tag {
    private final Number value;

    private NumericTag(Number value) {
        this.value = value;
    }

    public static NumericTag valueOf(Number value) { return new NumericTag(value); }

    public Number getAsNumber() { return value; }

    @Override
    public byte getId() {
        return (byte) (value instanceof Byte ? TAG_BYTE : value instanceof Short ? TAG_SHORT : value instanceof Integer ? TAG_INT
                : value instanceof Long ? TAG_LONG : value instanceof Float ? TAG_FLOAT : TAG_DOUBLE);
    }

    @Override
    public String getAsString() { return value.toString(); }

    @Override
    public String toString() {
        String s = "bs Lfd".substring(getId() - 1, getId()).trim();
        return value + s;
    }
}
