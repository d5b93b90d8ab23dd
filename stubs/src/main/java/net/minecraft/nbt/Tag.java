// Stand-in for the game's Tag: plain, only what the mod calls.
package net.minecraft.nbt;

public interface Tag {
    int TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6;
    int TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_ANY_NUMERIC = 99;

    byte getId();

    String getAsString();
}
