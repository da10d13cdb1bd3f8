// Stand-in for Minecraft's registry: entries by key; a data registry reads a missing entry from
// data/<namespace>/<registry>/<name>.json on the classpath, as a data pack would.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Function<JsonObject, T> dataReader;
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, Function<JsonObject, T> dataReader) {
        this.key = key;
        this.dataReader = dataReader;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Minecraft refuses registration into a frozen registry; this stub has no freezing and only
     * rejects duplicate keys.
     */
    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        if (byKey.containsKey(entryKey)) {
            throw new IllegalStateException("Duplicate registration " + entryKey);
        }
        Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
        byKey.put(entryKey, holder);
        byValue.put(value, holder);
        return holder;
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return get(ResourceKey.create(key, id));
    }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) {
        Holder.Reference<T> holder = byKey.get(entryKey);
        // Entries load lazily here, on first lookup; Minecraft loads data-pack entries when the
        // server starts, so a lookup never reads a file.
        if (holder == null && dataReader != null) {
            holder = readData(entryKey);
        }
        return Optional.ofNullable(holder);
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> entryKey) {
        return get(entryKey).orElseThrow(() -> new IllegalStateException("Missing element " + entryKey));
    }

    public T getValue(Identifier id) {
        return get(id).map(Holder.Reference::value).orElse(null);
    }

    public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    private Holder.Reference<T> readData(ResourceKey<T> entryKey) {
        Identifier registryId = key.identifier();
        String folder = registryId.getNamespace().equals("minecraft") ? registryId.getPath() : registryId.getNamespace() + "/" + registryId.getPath();
        Identifier id = entryKey.identifier();
        String path = "data/" + id.getNamespace() + "/" + folder + "/" + id.getPath() + ".json";
        try (InputStream in = Registry.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return register(entryKey, dataReader.apply(json));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
