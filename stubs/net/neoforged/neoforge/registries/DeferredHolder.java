// Stand-in for NeoForge's DeferredHolder: a reference by key, looked up in the registry on get().
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, Identifier id) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, id));
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // The value is looked up in the built-in registry on every call, whereas NeoForge's holder
        // binds once and keeps the registry's holder.
        R value = registry().getValue(key.identifier());
        if (value == null) {
            throw new NullPointerException("Trying to access unbound value: " + key);
        }
        return (T) value;
    }

    @Override
    public R value() {
        return get();
    }

    public Holder<R> getDelegate() {
        return registry().getOrThrow(key);
    }

    public Identifier getId() {
        return key.identifier();
    }

    @Override
    public boolean is(ResourceKey<R> other) {
        return key.equals(other);
    }

    @Override
    public boolean is(TagKey<R> tag) {
        return getDelegate().is(tag);
    }

    private Registry<R> registry() {
        return BuiltInRegistries.lookup(key.registryKey());
    }
}
