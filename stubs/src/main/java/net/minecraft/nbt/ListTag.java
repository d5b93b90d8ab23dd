// Stand-in for the game's ListTag: plain, only what the mod calls.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> list = new ArrayList<>();

    /**
     * Accepts any tag, whereas the game's list refuses a tag whose type differs from its elements
     * and returns false.
     */
    public boolean add(Tag tag) { return list.add(tag); }

    public Tag get(int i) { return list.get(i); }

    public int size() { return list.size(); }

    public boolean isEmpty() { return list.isEmpty(); }

    public int getElementType() { return list.isEmpty() ? 0 : list.get(0).getId(); }

    public CompoundTag getCompound(int i) {
        return i < size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public double getDouble(int i) { return i < size() && list.get(i) instanceof NumericTag n ? n.getAsNumber().doubleValue() : 0.0; }

    public float getFloat(int i) { return (float) getDouble(i); }

    public String getString(int i) { return i < size() ? list.get(i).getAsString() : ""; }

    public ListTag copy() {
        ListTag copy = new ListTag();
        list.forEach(t -> copy.add(CompoundTag.copyOf(t)));
        return copy;
    }

    @Override
    public byte getId() { return TAG_LIST; }

    @Override
    public String getAsString() { return toString(); }

    @Override
    public String toString() { return list.toString(); }
}
