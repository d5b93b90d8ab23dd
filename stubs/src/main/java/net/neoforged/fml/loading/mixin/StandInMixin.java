// Stand-in: part of the plain stand-in of NeoForge's loader; weaves mixins into classes without a game launcher.
package net.neoforged.fml.loading.mixin;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Entry point: bootstrap Mixin once, register configs, and weave or define target classes. */
public final class StandInMixin {
    private static final Set<String> CONFIGS = new HashSet<>();
    private static IMixinTransformer transformer;

    private StandInMixin() { }

    /** Returns the bytes of {@code className} (read as a resource) with the mixins of {@code configResource} applied. */
    public static byte[] weave(String configResource, String className) {
        return weave(configResource, className, StandInMixinService.loader());
    }

    /**
     * Weaves {@code className} and defines it in the class loader (and package) of {@code samePackageAnchor}.
     * Must run before anything has loaded {@code className}, or the JVM reports a duplicate class definition.
     */
    public static Class<?> defineWoven(String configResource, String className, Class<?> samePackageAnchor) {
        ClassLoader cl = samePackageAnchor.getClassLoader();
        byte[] bytes = weave(configResource, className, cl != null ? cl : StandInMixinService.loader());
        try {
            return MethodHandles.privateLookupIn(samePackageAnchor, MethodHandles.lookup()).defineClass(bytes);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot define " + className + " next to " + samePackageAnchor, e);
        }
    }

    private static synchronized byte[] weave(String configResource, String className, ClassLoader bytesFrom) {
        IMixinTransformer t = bootstrap(configResource);
        try {
            byte[] original = StandInMixinService.readBytes(className, bytesFrom);
            return t.transformClassBytes(className, className, original);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No class file for " + className, e);
        }
    }

    private static IMixinTransformer bootstrap(String configResource) {
        if (transformer == null) {
            MixinBootstrap.init();
            // No platform agent reports a side, so set it; "client"/"server" lists of a config need one.
            MixinEnvironment.getDefaultEnvironment()
                    .setSide(MixinEnvironment.Side.valueOf(System.getProperty("standin.mixin.side", "CLIENT")));
        }
        if (!CONFIGS.contains(configResource)) {
            Mixins.addConfiguration(configResource);
            CONFIGS.add(configResource);
            if (transformer != null) rescanConfigs();
        }
        if (transformer == null) {
            gotoPhase(MixinEnvironment.Phase.INIT);
            gotoPhase(MixinEnvironment.Phase.DEFAULT);
            if (StandInMixinService.transformerFactory == null) {
                throw new IllegalStateException("Mixin did not pick the stand-in service " + StandInMixinService.class.getName());
            }
            transformer = StandInMixinService.transformerFactory.createTransformer();
        }
        return transformer;
    }

    /** Mixin only picks up late configs while nothing was woven yet; clear its counter so it looks again. */
    private static void rescanConfigs() {
        try {
            Field processor = transformer.getClass().getDeclaredField("processor");
            processor.setAccessible(true);
            Object p = processor.get(transformer);
            Field count = p.getClass().getDeclaredField("transformedCount");
            count.setAccessible(true);
            count.setInt(p, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot register a mixin config after the first weave", e);
        }
    }

    private static void gotoPhase(MixinEnvironment.Phase phase) {
        try {
            Method m = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            m.setAccessible(true);
            m.invoke(null, phase);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot move Mixin to phase " + phase, e);
        }
    }
}
