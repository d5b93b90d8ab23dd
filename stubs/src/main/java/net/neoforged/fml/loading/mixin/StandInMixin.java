// Stand-in: part of the plain stand-in of NeoForge's loader; weaves mixins into classes without a game launcher.
package net.neoforged.fml.loading.mixin;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class StandInMixin {
    private static final Set<String> CONFIGS = new HashSet<>();
    private static IMixinTransformer transformer;

    // Weaves className and defines it beside the anchor; must run before anything has loaded className.
    public static synchronized Class<?> defineWoven(String configResource, String className, Class<?> samePackageAnchor) {
        // The side is always CLIENT here, so a config's "client" mixins are woven on every dist; a
        // dedicated server in the game skips them.
        if (transformer == null) {
            MixinBootstrap.init();
            // No platform agent reports a side; a config's "client" list needs one.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        }
        // Mixin reads new configs only while nothing was woven, so every config must come before the first weave.
        if (CONFIGS.add(configResource)) Mixins.addConfiguration(configResource);
        try {
            if (transformer == null) {
                Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                gotoPhase.setAccessible(true);
                gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
                gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
                transformer = StandInMixinService.transformerFactory.createTransformer();
            }
            byte[] bytes = StandInMixinService.readBytes(className, samePackageAnchor.getClassLoader());
            bytes = transformer.transformClassBytes(className, className, bytes);
            return MethodHandles.privateLookupIn(samePackageAnchor, MethodHandles.lookup()).defineClass(bytes);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot weave " + className, e);
        }
    }
}
