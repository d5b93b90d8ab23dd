// Stand-in for the game's IConfigSpec: plain, only what the mod calls.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    // Reads the values of this spec from a TOML file; missing file or keys keep their defaults.
    void load(Path file);

    boolean isLoaded();
}
