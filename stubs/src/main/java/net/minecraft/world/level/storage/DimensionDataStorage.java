// Stand-in for the game's DimensionDataStorage: plain, only what the mod calls.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

// Saved data lives in memory only in the stand-in; save() writes the dirty entries to their tags
// ("files") and drops the cache, so the next computeIfAbsent loads each back as after a restart.
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    public final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.containsKey(n)
                ? factory.deserializer().apply(saved.get(n), RegistryAccess.INSTANCE) : factory.constructor().get());
    }

    public SavedData get(String name) { return cache.get(name); }

    public void save() {
        cache.forEach((n, d) -> { if (d.isDirty()) saved.put(n, d.save(new CompoundTag(), RegistryAccess.INSTANCE)); });
        cache.clear();
    }
}
