// Stand-in for FML's loading of the mods on the classpath: constructs each @Mod class of the dist,
// registers its @EventBusSubscriber classes, then posts the registry and lifecycle events on the
// mod bus. Once per JVM.
package net.neoforged.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.ClasspathResources;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static boolean loaded;

    private ModLoader() {
    }

    public static synchronized void load(Dist dist) {
        if (loaded) {
            return;
        }
        loaded = true;
        Bootstrap.bootStrap();
        // One mod bus is shared by every mod loaded here, unlike FML, which gives each mod its own
        // bus, so the modid of @EventBusSubscriber is never read.
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        List<Class<?>> classes = modClasses();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && Arrays.asList(mod.dist()).contains(dist)) {
                construct(type, modBus, ModList.get().containerFor(mod.value()), dist);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                subscribe(type, modBus);
            }
        }
        BuiltInRegistries.registries().forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new ModifyDefaultComponentsEvent());
        // No later lifecycle events such as FMLLoadCompleteEvent are posted, unlike FML, which
        // goes on through inter-mod messaging and load completion.
        modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new FMLClientSetupEvent());
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) {
            ClientEvents.post(modBus);
        }
    }

    /** Loaded on the client only, as a dedicated server has no client event classes. */
    private static final class ClientEvents {
        static void post(IEventBus modBus) {
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
        }
    }

    /**
     * Every class of the classpath entries that hold a META-INF/neoforge.mods.toml, less the
     * host's own packages, which are built into the same folder here but are left out of the jar.
     */
    private static List<Class<?>> modClasses() {
        List<Class<?>> classes = new ArrayList<>();
        for (Path toml : ClasspathResources.roots("META-INF/neoforge.mods.toml")) {
            Path root = toml.getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                    // This also skips any mod class whose package starts with net., which FML
                    // would load.
                    if (name.startsWith("net.") || name.startsWith("com.mojang.")) {
                        continue;
                    }
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return classes;
    }

    private static void construct(Class<?> type, IEventBus modBus, ModContainer container, Dist dist) {
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] args = Arrays.stream(constructor.getParameterTypes()).map(parameter -> {
            if (parameter == IEventBus.class) {
                return modBus;
            }
            if (parameter == ModContainer.class) {
                return container;
            }
            if (parameter == Dist.class) {
                return dist;
            }
            // FML also fills an FMLModContainer parameter, which this loader rejects.
            throw new IllegalStateException("Unsupported constructor argument " + parameter + " in " + type);
        }).toArray();
        try {
            constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to construct " + type, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The whole class goes on the game bus or on the mod bus when all its listeners take that
     * bus's events; a class with both is registered method by method.
     */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> type, IEventBus modBus) {
        List<Method> listeners = Arrays.stream(type.getDeclaredMethods())
                .filter(method -> method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())).toList();
        if (listeners.stream().noneMatch(ModLoader::takesModBusEvent)) {
            NeoForge.EVENT_BUS.register(type);
        } else if (listeners.stream().allMatch(ModLoader::takesModBusEvent)) {
            modBus.register(type);
        } else {
            for (Method method : listeners) {
                SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
                method.setAccessible(true);
                IEventBus bus = takesModBusEvent(method) ? modBus : NeoForge.EVENT_BUS;
                bus.addListener(annotation.priority(), annotation.receiveCanceled(), (Class<Event>) method.getParameterTypes()[0],
                        event -> invoke(method, event));
            }
        }
    }

    private static boolean takesModBusEvent(Method method) {
        return IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]);
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
