// Stand-in for the game's TagKey: plain, only what the mod calls.
package net.minecraft.tags;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.*;
import net.minecraft.resources.*;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    // Tag contents are data in the game; the stand-in keeps them here, bound by the declaring classes.
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new HashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public static <T> TagKey<T> bind(TagKey<T> tag, Object... values) {
        Collections.addAll(MEMBERS.computeIfAbsent(tag, t -> new HashSet<>()), values);
        return tag;
    }

    // Members may be bound as values, holders or resource keys; a holder matches any of them.
    public boolean contains(Object value) {
        Set<Object> set = MEMBERS.getOrDefault(this, Set.of());
        if (set.contains(value)) return true;
        return value instanceof Holder<?> h && (set.contains(h.value()) || h.unwrapKey().map(set::contains).orElse(false));
    }
}
