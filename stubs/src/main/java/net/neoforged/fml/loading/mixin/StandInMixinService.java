// Stand-in: part of the plain stand-in of NeoForge's loader; a minimal Mixin service for weaving outside a launcher.
package net.neoforged.fml.loading.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

/** Mixin service that reads class bytes as resources of the context class loader. */
public class StandInMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    /** Handed to us by Mixin through {@link #offer}; used by {@link StandInMixin}. */
    static volatile IMixinTransformerFactory transformerFactory;

    static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : StandInMixinService.class.getClassLoader();
    }

    static byte[] readBytes(String className, ClassLoader cl) throws ClassNotFoundException {
        String res = className.replace('.', '/') + ".class";
        try (InputStream in = cl.getResourceAsStream(res)) {
            if (in == null) throw new ClassNotFoundException(className);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(className, e);
        }
    }

    @Override public String getName() { return "NeoForgeStandIn"; }
    @Override public boolean isValid() { return true; }

    @Override public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) transformerFactory = factory;
        super.offer(internal);
    }

    /** Only warnings and errors reach stderr; Mixin's default logger would swallow everything. */
    @Override protected ILogger createLogger(String name) {
        return new LoggerAdapterConsole(name) {
            @Override public void log(Level level, String message, Object... params) {
                if (level.ordinal() <= Level.WARN.ordinal()) super.log(level, message, params);
            }
            @Override public void log(Level level, String message, Throwable t) {
                if (level.ordinal() <= Level.WARN.ordinal()) super.log(level, message, t);
            }
        };
    }

    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    /**
     * No platform agent is reported, so nothing gives Mixin a side; StandInMixin sets CLIENT
     * itself.
     */
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    /**
     * Resources come from the thread's context class loader, falling back to this class's loader
     * when there is none.
     */
    @Override public InputStream getResourceAsStream(String name) { return loader().getResourceAsStream(name); }

    // IClassProvider
    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, loader());
    }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, StandInMixinService.class.getClassLoader());
    }

    // IClassBytecodeProvider
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
        return getClassNode(name, runTransformers, 0);
    }
    /**
     * runTransformers is ignored: the node is always read from the raw class file of the context
     * loader, so no other transformation is applied to it.
     */
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
        ClassNode node = new ClassNode();
        new ClassReader(readBytes(name, loader())).accept(node, readerFlags);
        return node;
    }
}
