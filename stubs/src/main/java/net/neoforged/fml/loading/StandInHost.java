// Stand-in for the game's loader and launcher: boots the mod as NeoForge would and makes a small world.
package net.neoforged.fml.loading;

// start(dist) has two parts. Once per JVM (classes and registries cannot be undone): weave the mixins,
// find and register the mod's classes, fire the registry, attribute, spawn, tab and payload events; on the
// first CLIENT start also the client events. On every call: load the config file and build a fresh
// MinecraftServer, ServerLevel and ServerPlayer (plus a ClientLevel on CLIENT); the previous world unloads.
// Client subscribers stay registered once a CLIENT start happened, even for later server starts.

import com.google.gson.*;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.mixin.StandInMixin;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.*;

public final class StandInHost {
    public static final String MOD_PACKAGE = "net/ralnolia/mcaugmented";
    public static Path gameDir = Path.of(".");

    private static final ClassLoader LOADER = StandInHost.class.getClassLoader();
    private static IEventBus sharedModBus;
    private static final Map<String, ModContainer> CONTAINERS = new LinkedHashMap<>();
    private static List<Class<?>> modClasses;
    private static final List<String> MIXIN_PACKAGES = new ArrayList<>();
    private static boolean commonLoaded, clientLoaded;
    private static StandInHost current;

    static {
        // The event bus logs through log4j-api; without this it complains that no logging backend exists.
        if (System.getProperty("log4j2.loggerContextFactory") == null) {
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
    }

    // What the loading events collected, for the game and tests to read.
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();
    public static EntityRenderersEvent.RegisterLayerDefinitions layerDefinitions;
    public static EntityRenderersEvent.RegisterRenderers renderers;
    public static RegisterParticleProvidersEvent particleProviders;
    public static RegisterClientExtensionsEvent clientExtensions;
    public static final ItemInHandRenderer ITEM_IN_HAND = new ItemInHandRenderer();
    public static EntityRenderDispatcher entityRenderers;

    public final Dist dist;
    public final IEventBus modBus;
    public final ModContainer container;
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final ClientLevel clientLevel;

    private StandInHost(Dist dist) {
        this.dist = dist;
        this.modBus = sharedModBus;
        // Every host takes the first mod container that was registered, so with several @Mod ids
        // the later ones never back a host.
        this.container = CONTAINERS.values().iterator().next();
        this.server = new MinecraftServer();
        this.level = new ServerLevel(server);
        this.player = new ServerPlayer(server, level);
        this.clientLevel = dist.isClient() ? new ClientLevel() : null;
    }

    public static StandInHost current() {
        if (current == null) throw new IllegalStateException("The stand-in host was not started");
        return current;
    }

    public static synchronized StandInHost start(Dist dist) {
        if (!commonLoaded) {
            applyMixins();
            modClasses = scanModClasses();
            sharedModBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            loadMods(dist, false);
            fireCommonEvents();
            commonLoaded = true;
        }
        if (dist.isClient() && !clientLoaded) {
            loadMods(dist, true);
            fireClientEvents();
            clientLoaded = true;
        }
        for (ModContainer c : CONTAINERS.values()) {
            for (ModConfig config : c.getConfigs()) {
                // Only COMMON configs are loaded here, from gameDir/config; CLIENT, SERVER and
                // STARTUP configs are never loaded, whereas NeoForge loads them at their own
                // stages.
                if (config.type() == ModConfig.Type.COMMON) config.spec().load(gameDir.resolve("config").resolve(config.fileName()));
            }
        }
        // Replacing the world only posts LevelEvent.Unload for the old level; the old server is
        // not shut down and nothing is saved.
        if (current != null) current.stop();
        current = new StandInHost(dist);
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(current.level));
        current.level.addFreshEntity(current.player);
        if (dist.isClient()) {
            // The client half: Minecraft's level and local player, whose payloads reach the server player.
            Minecraft.getInstance().level = current.clientLevel;
            Minecraft.getInstance().player = new LocalPlayer(current.clientLevel);
            current.clientLevel.addFreshEntity(Minecraft.getInstance().player);
        }
        return current;
    }

    public void stop() {
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
    }

    // The client's copy of a server entity, as the game's packets make it: saved state, synched data, equipment, yaws.
    @SuppressWarnings("unchecked")
    public <T extends Entity> T showOnClient(T entity) {
        T copy = (T) entity.getType().create(clientLevel);
        copy.load(entity.saveWithoutId(new CompoundTag()));
        copy.getEntityData().assignValues(entity.getEntityData());
        if (entity instanceof LivingEntity from && copy instanceof LivingEntity to) {
            for (EquipmentSlot slot : EquipmentSlot.values()) to.setItemSlot(slot, from.getItemBySlot(slot).copy());
            to.yHeadRot = from.yHeadRot;
            to.yBodyRot = from.yBodyRot;
        }
        clientLevel.addFreshEntity(copy);
        return copy;
    }

    // A game tick: the server runs its queued work and its level, and the client's clock follows the server's.
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Only the server side ticks; the client level is never ticked itself, its game time
            // is just copied from the server level.
            server.tick();
            if (clientLevel != null) clientLevel.gameTime = level.gameTime;
        }
    }

    // ---- mixins: every config named in the mods' neoforge.mods.toml, woven before any target class loads

    private static void applyMixins() {
        Pattern configLine = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
        Matcher m = configLine.matcher(readResource("META-INF/neoforge.mods.toml"));
        while (m.find()) {
            String config = m.group(1);
            JsonObject json = JsonParser.parseString(readResource(config)).getAsJsonObject();
            String pkg = json.get("package").getAsString();
            MIXIN_PACKAGES.add(pkg + ".");
            for (JsonElement mixin : json.getAsJsonArray("mixins")) {
                for (String target : mixinTargets(pkg + "." + mixin.getAsString())) {
                    // The woven class is defined next to its superclass, which sits in the same package.
                    String anchor = superName(target);
                    try {
                        StandInMixin.defineWoven(config, target, Class.forName(anchor, false, LOADER));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException("No anchor class " + anchor + " for " + target, e);
                    }
                }
            }
        }
    }

    private static List<String> mixinTargets(String mixinClass) {
        List<String> targets = new ArrayList<>();
        read(mixinClass).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                if (!desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) return null;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        return !name.equals("value") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String n, Object value) { targets.add(((Type) value).getClassName()); }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        return targets;
    }

    private static String superName(String className) { return read(className).getSuperName().replace('/', '.'); }

    private static ClassReader read(String className) {
        try (InputStream in = LOADER.getResourceAsStream(className.replace('.', '/') + ".class")) {
            if (in == null) throw new IllegalStateException("No class file for " + className);
            return new ClassReader(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String readResource(String name) {
        try (InputStream in = LOADER.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("Missing resource " + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- mod discovery: every class under the mod's package, in a directory or a jar

    private static List<Class<?>> scanModClasses() {
        // The mod is the jar or folder that holds its neoforge.mods.toml (test classes may share the package).
        URL toml = LOADER.getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
        URL url = null;
        List<String> names = new ArrayList<>();
        try {
            url = new URL(toml, "../" + MOD_PACKAGE);
            if (url.getProtocol().equals("jar")) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(MOD_PACKAGE + "/")).forEach(names::add);
                }
            } else {
                Path dir = Path.of(url.toURI());
                Path root = dir;
                for (int i = MOD_PACKAGE.split("/").length; i > 0; i--) root = root.getParent();
                try (Stream<Path> files = Files.walk(dir)) {
                    Path r = root;
                    files.forEach(p -> names.add(r.relativize(p).toString().replace('\\', '/')));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list the mod classes at " + url, e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names.stream().filter(n -> n.endsWith(".class")).sorted().toList()) {
            String name = n.substring(0, n.length() - ".class".length()).replace('/', '.');
            // Scanned classes are loaded without initialization, so static initializers run only
            // when a class is first used.
            if (MIXIN_PACKAGES.stream().anyMatch(name::startsWith)) continue; // mixin classes must never load as such
            try {
                classes.add(Class.forName(name, false, LOADER));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return classes;
    }

    // Constructs the @Mod classes and registers the @EventBusSubscriber classes: the ones for every dist
    // (clientOnly false) or the ones only for the client (clientOnly true).
    private static void loadMods(Dist dist, boolean clientOnly) {
        for (Class<?> c : modClasses) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && matches(mod.dist(), dist, clientOnly)) {
                ModContainer container = CONTAINERS.computeIfAbsent(mod.value(), id -> new ModContainer(id));
                construct(c, dist, container);
            }
        }
        for (Class<?> c : modClasses) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub != null && matches(sub.value(), dist, clientOnly)) registerSubscriber(c, sub.bus() == EventBusSubscriber.Bus.MOD ? sharedModBus : NeoForge.EVENT_BUS);
        }
    }

    private static boolean matches(Dist[] dists, Dist dist, boolean clientOnly) {
        // Unlike NeoForge's single pass, a class limited to CLIENT alone loads only in the client
        // pass, and every other matching class in the common pass. E.g. {CLIENT} matches only with
        // dist CLIENT and clientOnly true; {DEDICATED_SERVER} matches only in a common pass on a
        // server start, so if the first start is CLIENT it never loads.
        boolean onlyClient = dists.length == 1 && dists[0] == Dist.CLIENT;
        return Arrays.asList(dists).contains(dist) && onlyClient == clientOnly;
    }

    private static void construct(Class<?> c, Dist dist, ModContainer container) {
        Constructor<?> ctor = c.getConstructors()[0];
        // Only the first public constructor is used, and any parameter other than IEventBus,
        // ModContainer or Dist gets null, where NeoForge rejects an unsupported constructor
        // parameter.
        Object[] args = Arrays.stream(ctor.getParameterTypes()).map(t -> t == IEventBus.class ? sharedModBus
                : t == ModContainer.class ? container : t == Dist.class ? dist : null).toArray();
        try {
            ctor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Mod " + c.getName() + " failed to construct", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Each static @SubscribeEvent method goes to the bus the class names; either bus turns away the other's events.
    @SuppressWarnings("unchecked")
    private static void registerSubscriber(Class<?> c, IEventBus bus) {
        Method[] methods = c.getDeclaredMethods();
        // Listeners are added in method-name order, so their order is fixed from run to run.
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method m : methods) {
            SubscribeEvent se = m.getAnnotation(SubscribeEvent.class);
            if (se == null) continue;
            if (!Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalStateException("Bad @SubscribeEvent method " + m);
            }
            m.setAccessible(true);
            Class<Event> type = (Class<Event>) m.getParameterTypes()[0];
            bus.addListener(se.priority(), se.receiveCanceled(), type, e -> invoke(m, e));
        }
    }

    private static void invoke(Method m, Event e) {
        try {
            m.invoke(null, e);
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof RuntimeException r) throw r;
            if (ex.getCause() instanceof Error err) throw err;
            throw new IllegalStateException(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    // ---- loading events

    private static void fireCommonEvents() {
        List<MappedRegistry<?>> registries = List.of(BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.FLUID, BuiltInRegistries.BLOCK,
                BuiltInRegistries.ATTRIBUTE, BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.ITEM,
                BuiltInRegistries.POTION, BuiltInRegistries.PARTICLE_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB);
        // RegisterEvent is posted only for these registries and in this order, while NeoForge
        // posts it for every registry.
        for (MappedRegistry<?> registry : registries) sharedModBus.post(new RegisterEvent(registry.key(), registry));
        sharedModBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        sharedModBus.post(new RegisterSpawnPlacementsEvent());
        for (var tab : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            ResourceKey<CreativeModeTab> key = ResourceKey.create(net.minecraft.core.registries.Registries.CREATIVE_MODE_TAB, tab);
            // Tab contents are gathered once per JVM at the first start; later starts read the
            // same TAB_CONTENTS.
            BuildCreativeModeTabContentsEvent event = sharedModBus.post(new BuildCreativeModeTabContentsEvent(BuiltInRegistries.CREATIVE_MODE_TAB.get(tab), key));
            TAB_CONTENTS.put(key, List.copyOf(event.getEntries()));
        }
        sharedModBus.post(new RegisterPayloadHandlersEvent());
    }

    private static void fireClientEvents() {
        layerDefinitions = sharedModBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        renderers = sharedModBus.post(new EntityRenderersEvent.RegisterRenderers());
        // As the game does once resources load: bake every renderer from the vanilla and the registered layers.
        Map<ModelLayerLocation, LayerDefinition> layers = new LinkedHashMap<>();
        ModelLayers.registerVanilla(layers);
        layers.putAll(layerDefinitions.getLayerDefinitions());
        // Renderers are baked once here, with no resource reload afterwards, so layers or
        // renderers registered later are never seen.
        entityRenderers = new EntityRenderDispatcher(new EntityRendererProvider.Context(layers, ITEM_IN_HAND, new ModelManager()), renderers.getRenderers());
        particleProviders = sharedModBus.post(new RegisterParticleProvidersEvent());
        clientExtensions = sharedModBus.post(new RegisterClientExtensionsEvent());
        // With this stub's FMLClientSetupEvent, enqueueWork runs the work at once, before post
        // returns.
        sharedModBus.post(new FMLClientSetupEvent());
    }
}
