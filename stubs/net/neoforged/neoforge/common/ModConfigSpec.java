// Stand-in for NeoForge's ModConfigSpec, kept in memory: values start at their defaults.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";
        private String translationKey;

        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        public Builder translation(String translationKey) {
            this.translationKey = translationKey;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue, comment, translationKey));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(path, defaultValue, comment, translationKey));
        }

        private <T extends ConfigValue<?>> T add(T value) {
            values.add(value);
            comment = "";
            translationKey = null;
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private final String comment;
        private final String translationKey;
        private T value;

        ConfigValue(String path, T defaultValue, String comment, String translationKey) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.translationKey = translationKey;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            // This returns the default even before a config is loaded, where NeoForge's get
            // throws.
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        public List<String> getPath() {
            // A dotted path stays one element here, where NeoForge splits it on dots and prefixes
            // pushed sections.
            return List.of(path);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, String comment, String translationKey) {
            super(path, defaultValue, comment, translationKey);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(String path, T defaultValue, String comment, String translationKey) {
            super(path, defaultValue, comment, translationKey);
        }
    }
}
