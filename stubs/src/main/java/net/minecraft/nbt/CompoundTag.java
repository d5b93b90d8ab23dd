// Stand-in for the game's CompoundTag: plain, only what the mod calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, which toString follows, whereas the game's CompoundTag is backed by a
     * HashMap with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag tag) { return tags.put(key, tag); }

    public Tag get(String key) { return tags.get(key); }

    public void remove(String key) { tags.remove(key); }

    public boolean isEmpty() { return tags.isEmpty(); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public boolean contains(String key, int type) {
        Tag t = tags.get(key);
        return t != null && (t.getId() == type || type == TAG_ANY_NUMERIC && t instanceof NumericTag);
    }

    public void putBoolean(String key, boolean v) { put(key, NumericTag.valueOf((byte) (v ? 1 : 0))); }

    public void putByte(String key, byte v) { put(key, NumericTag.valueOf(v)); }

    public void putInt(String key, int v) { put(key, NumericTag.valueOf(v)); }

    public void putLong(String key, long v) { put(key, NumericTag.valueOf(v)); }

    public void putFloat(String key, float v) { put(key, NumericTag.valueOf(v)); }

    public void putDouble(String key, double v) { put(key, NumericTag.valueOf(v)); }

    public void putString(String key, String v) { put(key, StringTag.valueOf(v)); }

    // A UUID is kept as two longs, <key>Most and <key>Least.
    public void putUUID(String key, UUID id) {
        // The game instead stores a UUID as one array of four ints under the key itself.
        putLong(key + "Most", id.getMostSignificantBits());
        putLong(key + "Least", id.getLeastSignificantBits());
    }

    public boolean hasUUID(String key) { return contains(key + "Most", TAG_LONG) && contains(key + "Least", TAG_LONG); }

    public UUID getUUID(String key) { return new UUID(getLong(key + "Most"), getLong(key + "Least")); }

    private Number number(String key) { return tags.get(key) instanceof NumericTag n ? n.getAsNumber() : 0; }

    public boolean getBoolean(String key) { return number(key).byteValue() != 0; }

    public byte getByte(String key) { return number(key).byteValue(); }

    public int getInt(String key) { return number(key).intValue(); }

    public long getLong(String key) { return number(key).longValue(); }

    public float getFloat(String key) { return number(key).floatValue(); }

    public double getDouble(String key) { return number(key).doubleValue(); }

    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.getAsString() : ""; }

    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.put(k, copyOf(v)));
        return copy;
    }

    // Numeric and string tags are immutable and shared; containers are copied deeply.
    static Tag copyOf(Tag tag) {
        return tag instanceof CompoundTag c ? c.copy() : tag instanceof ListTag l ? l.copy() : tag;
    }

    @Override
    public byte getId() { return TAG_COMPOUND; }

    @Override
    public String getAsString() { return toString(); }

    @Override
    public String toString() {
        // Keys are written bare even if they hold spaces, colons or quotes, whereas the game
        // quotes such keys.
        return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
