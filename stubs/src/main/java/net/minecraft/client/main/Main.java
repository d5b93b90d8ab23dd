// Stand-in for the game's Main: plain, only what the mod calls.
package net.minecraft.client.main;

import java.nio.file.Path;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

// Starts the stand-in game on the client with the mod, shows what the mod registered and ticks one second.
public class Main {
    /**
     * Only --gameDir is read here, while the game's Main parses many launch options and opens the
     * game; this one prints what the mod registered, its payloads and config values, then ticks
     * the host 20 times.
     */
    public static void main(String[] args) {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) StandInHost.gameDir = Path.of(args[i + 1]);
        }
        StandInHost host = StandInHost.start(Dist.CLIENT);
        String mod = host.container.getModId();
        print(mod, "blocks", BuiltInRegistries.BLOCK);
        print(mod, "items", BuiltInRegistries.ITEM);
        print(mod, "entity types", BuiltInRegistries.ENTITY_TYPE);
        print(mod, "sound events", BuiltInRegistries.SOUND_EVENT);
        print(mod, "potions", BuiltInRegistries.POTION);
        print(mod, "particle types", BuiltInRegistries.PARTICLE_TYPE);
        var payloads = PayloadRegistrar.TO_SERVER.keySet().stream().filter(id -> id.getNamespace().equals(mod)).toList();
        System.out.println("payloads (" + payloads.size() + "): " + payloads);
        for (ModConfig config : host.container.getConfigs()) {
            System.out.println("config " + config.fileName() + " (" + config.type() + ", loaded " + config.spec().isLoaded() + ")");
            if (config.spec() instanceof ModConfigSpec spec) {
                for (var value : spec.getValues()) System.out.println("  " + value.getPath() + " = " + value.get());
            }
        }
        host.tick(20);
        System.out.println("ticked 20 times: game time " + host.level.getGameTime() + ", "
                + host.level.getAllEntities().size() + " entities in the server level");
    }

    private static void print(String mod, String what, MappedRegistry<?> registry) {
        var ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(mod)).toList();
        System.out.println(what + " (" + ids.size() + "):");
        ids.forEach(id -> System.out.println("  " + id));
    }
}
