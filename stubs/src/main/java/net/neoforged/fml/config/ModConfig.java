// Stand-in for the game's ModConfig: plain, only what the mod calls.
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;

public record ModConfig(ModConfig.Type type, IConfigSpec spec, ModContainer container, String fileName) {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
