// Stand-in for the game's ModConfigSpec: plain, only what the mod calls.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public List<ConfigValue<?>> getValues() { return values; }

    @Override
    public boolean isLoaded() { return loaded; }

    // Tiny TOML reader: "[a.b]" section headers and "key = value" lines; '#' starts a comment.
    @Override
    public void load(Path file) {
        Map<String, String> read = new HashMap<>();
        // A missing file or key leaves the default here, and nothing is written back, while
        // NeoForge creates the file and corrects it to the spec.
        if (Files.exists(file)) {
            try {
                String section = "";
                for (String line : Files.readAllLines(file)) {
                    line = line.replaceAll("#.*", "").trim();
                    if (line.startsWith("[")) section = line.substring(1, line.indexOf(']')).trim() + ".";
                    else if (line.contains("=")) read.put(section + line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        for (ConfigValue<?> value : values) value.accept(read.get(value.getPath()));
        loaded = true;
    }

    public abstract static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        protected T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public String getPath() { return path; }

        public T getDefault() { return defaultValue; }

        /**
         * Before load this gives the default in this stub, while NeoForge throws until the config
         * is loaded.
         */
        public T get() { return value; }

        abstract void accept(String raw);
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) { super(path, defaultValue); }

        @Override
        void accept(String raw) {
            value = "true".equals(raw) ? Boolean.TRUE : "false".equals(raw) ? Boolean.FALSE : getDefault();
        }
    }

    public static class Builder {
        private final List<String> sections = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String section) { sections.add(section); return this; }

        public Builder pop() { sections.remove(sections.size() - 1); return this; }

        // Comments and translation keys only matter to the file writer and the config screen.
        public Builder comment(String... lines) { return this; }

        public Builder translation(String key) { return this; }

        public BooleanValue define(String name, boolean defaultValue) {
            List<String> path = new ArrayList<>(sections);
            path.add(name);
            BooleanValue value = new BooleanValue(String.join(".", path), defaultValue);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
    }
}
