// Stand-in for the game's Component: plain, only what the mod calls.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) { return new Text(text); }

    // No language files in the stand-in: a translatable text reads as its key.
    static Component translatable(String key) { return new Text(key); }

    record Text(String text) implements Component {
        @Override
        public String getString() { return text; }
    }
}
