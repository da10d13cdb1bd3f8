/*
 * Proves the mod loads on a dedicated server by rerunning the load in a fresh class loader built
 * from the test classpath. That loader refuses every client package, so any client class touched
 * during loading makes the test fail with ClassNotFoundException. The outer test only builds the
 * loader and invokes loadAndCheck reflectively inside it. loadAndCheck captures standard error
 * while the mod and server start, then checks the registries and the setup log lines.
 */
package com.renmelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelia.registry.ModCreativeTabs;
import com.renmelia.registry.ModEffects;
import com.renmelia.registry.ModEntities;
import com.renmelia.registry.ModItems;
import com.renmelia.registry.ModScythes;
import com.renmelia.registry.PathCritWindowEffect;
import com.renmelia.registry.ProtectionFieldEffect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.registries.DeferredItem;
import org.junit.jupiter.api.Test;

/** Job 1: the mod loads on a dedicated server (this class runs in a JVM of its own). */
class ServerLoadTest {
    /** The host's client packages, which a dedicated server does not have. */
    private static final List<String> CLIENT_PACKAGES = List.of("net.minecraft.client.", "net.neoforged.neoforge.client.");

    @Test
    void dedicatedServerLoadsEveryEntryAndLogsSetup() throws Throwable {
        List<URL> classpath = new ArrayList<>();
        // Rebuilds the current classpath as URLs so the new loader can find the same jars and
        // class directories.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            classpath.add(new File(entry).toURI().toURL());
        }
        // The platform loader is the parent, so game, mod and test classes all load afresh in this
        // loader and get their own static state. Only JDK classes are shared.
        try (URLClassLoader server = new URLClassLoader(classpath.toArray(URL[]::new), ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Client-package classes are rejected before delegation, as on a dedicated server.
                if (CLIENT_PACKAGES.stream().anyMatch(name::startsWith)) {
                    throw new ClassNotFoundException(name);
                }
                return super.loadClass(name, resolve);
            }
        }) {
            // Loading the test class through the new loader means loadAndCheck's references
            // resolve inside it.
            Method check = server.loadClass(ServerLoadTest.class.getName()).getMethod("loadAndCheck");
            check.setAccessible(true);
            check.invoke(null);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so an assertion failure or load error reports as
            // itself.
            throw e.getCause();
        }
    }

    /** Runs in the server's class loader, so the classes it names come from that loader. */
    public static void loadAndCheck() throws IllegalAccessException {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Setup messages go to standard error, so it is redirected into a buffer. The original
        // stream is restored even if loading throws.
        System.setErr(new PrintStream(log, true));
        try {
            ModLoader.load(Dist.DEDICATED_SERVER);
            new MinecraftServer().start();
        } finally {
            System.setErr(err);
        }

        int items = 0;
        for (Class<?> holder : List.of(ModItems.class, ModScythes.class)) {
            for (Field field : holder.getFields()) {
                // Every public field of the two holders that holds a DeferredItem counts, and each
                // one must be registered under the renmelia namespace.
                if (field.get(null) instanceof DeferredItem<?> item) {
                    assertEquals("renmelia", BuiltInRegistries.ITEM.getKey(item.get()).getNamespace());
                    items++;
                }
            }
        }
        // The combined count must be exactly 41, so an unregistered or extra item shows up here.
        assertEquals(41, items);
        List.of(ModEntities.CHAIN_CLAW, ModEntities.BRO01, ModEntities.BRO02, ModEntities.BRO03, ModEntities.HEAVY_CANNON_PROJECTILE)
                .forEach(type -> assertEquals("renmelia", BuiltInRegistries.ENTITY_TYPE.getKey(type.get()).getNamespace()));
        assertInstanceOf(ProtectionFieldEffect.class, ModEffects.PROTECTION_FIELD.get());
        assertInstanceOf(PathCritWindowEffect.class, ModEffects.PATH_CRIT_WINDOW.get());
        assertEquals("renmelia:scythe_tab", BuiltInRegistries.CREATIVE_MODE_TAB.getKey(ModCreativeTabs.SCYTHE_TAB.get()).toString());

        // Each expected setup message must appear somewhere in the captured output. The message
        // itself is the failure text.
        String lines = log.toString();
        for (String line : List.of("HELLO FROM COMMON SETUP", "HELLO FROM SEELE", "HELLO FROM VELIONA", "HELLO FROM BRONYA",
                "HELLO from server starting")) {
            assertTrue(lines.contains(line), line);
        }
        // The client-only class is neither constructed nor subscribed on a server.
        assertFalse(lines.contains("HELLO FROM CLIENT SETUP"));
    }
}
