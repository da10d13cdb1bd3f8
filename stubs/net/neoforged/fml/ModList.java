// Stand-in for FML's ModList: the containers of the loaded mods.
package net.neoforged.fml;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> containers = new ConcurrentHashMap<>();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    /**
     * Creates a container on first request, while FML's list holds only the mods it found.
     */
    ModContainer containerFor(String modId) {
        return containers.computeIfAbsent(modId, id -> new ModContainer());
    }
}
