// Stand-in for the game's TagParser: plain, only what the mod calls.
package net.minecraft.nbt;

// Reads SNBT text: compounds, lists, quoted or bare strings, numbers with b/s/L/f/d suffixes.
public class TagParser {
    private final String s;
    private int i;

    private TagParser(String s) {
        this.s = s;
    }

    public static CompoundTag parseTag(String text) {
        TagParser p = new TagParser(text);
        Tag tag = p.value();
        p.skip();
        // Bad input throws IllegalArgumentException here, whereas the game's parseTag throws
        // CommandSyntaxException.
        if (!(tag instanceof CompoundTag c) || p.i != text.length()) throw new IllegalArgumentException("Bad SNBT: " + text);
        return c;
    }

    private void skip() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
    }

    private void expect(char c) {
        skip();
        if (i >= s.length() || s.charAt(i) != c) throw new IllegalArgumentException("Expected '" + c + "' at " + i + " in " + s);
        i++;
    }

    private boolean peek(char c) {
        skip();
        return i < s.length() && s.charAt(i) == c;
    }

    private Tag value() {
        if (peek('{')) {
            i++;
            CompoundTag tag = new CompoundTag();
            while (!peek('}')) {
                String key = string();
                expect(':');
                tag.put(key, value());
                if (!peek('}')) expect(',');
            }
            i++;
            return tag;
        }
        if (peek('[')) {
            // Typed arrays are not recognised: [I;1,2] becomes a list of the string I;1 and the
            // int 2, whereas the game builds an int array tag.
            i++;
            ListTag list = new ListTag();
            while (!peek(']')) {
                // Mixed element types are kept here, whereas the game's parser rejects such lists.
                list.add(value());
                if (!peek(']')) expect(',');
            }
            i++;
            return list;
        }
        boolean quoted = peek('"') || peek('\'');
        String text = string();
        return quoted ? StringTag.valueOf(text) : bare(text);
    }

    private String string() {
        skip();
        char q = s.charAt(i);
        StringBuilder b = new StringBuilder();
        if (q == '"' || q == '\'') {
            for (i++; s.charAt(i) != q; i++) b.append(s.charAt(i) == '\\' ? s.charAt(++i) : s.charAt(i));
            i++;
            return b.toString();
        }
        while (i < s.length() && "{}[]:,\"' ".indexOf(s.charAt(i)) < 0) b.append(s.charAt(i++));
        return b.toString();
    }

    private static Tag bare(String t) {
        if (t.equals("true") || t.equals("false")) return NumericTag.valueOf((byte) (t.equals("true") ? 1 : 0));
        try {
            char last = Character.toLowerCase(t.charAt(t.length() - 1));
            String n = t.substring(0, t.length() - 1);
            switch (last) {
                case 'b': return NumericTag.valueOf(Byte.parseByte(n));
                case 's': return NumericTag.valueOf(Short.parseShort(n));
                case 'l': return NumericTag.valueOf(Long.parseLong(n));
                case 'f': return NumericTag.valueOf(Float.parseFloat(n));
                case 'd': return NumericTag.valueOf(Double.parseDouble(n));
                default: return t.contains(".") ? NumericTag.valueOf(Double.parseDouble(t)) : NumericTag.valueOf(Integer.parseInt(t));
            }
        } catch (NumberFormatException e) {
            return StringTag.valueOf(t);
        }
    }
}
