// Stand-in for the game's Holder: plain, only what the mod calls.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    default boolean is(ResourceKey<T> key) { return unwrapKey().map(key::equals).orElse(false); }

    default boolean is(ResourceLocation id) { return unwrapKey().map(k -> k.location().equals(id)).orElse(false); }

    default boolean is(TagKey<T> tag) { return tag.contains(this); }

    static <T> Holder<T> direct(T value) {
        // Gives a Reference with a null key, where the game gives a separate Direct holder that is
        // not a Reference.
        return new Reference<>(null, value);
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }

        @Override
        public T value() { return value; }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }

        @Override
        public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
