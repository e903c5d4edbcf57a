// Stand-in for NeoForge's ModConfigSpec: typed values with defaults and ranges, filled from a TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfigSpec implements IConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModConfigSpec.class);
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    @Override
    public void correct(CommentedConfig config) {
        for (ConfigValue<?> value : values) {
            // Every value is set to its default even when the config already holds a valid one,
            // unlike NeoForge, whose correct replaces only missing or invalid entries.
            config.set(value.path, value.defaultValue);
            config.setComment(value.path, value.comment);
        }
        sectionComments.forEach(config::setComment);
    }

    @Override
    public void acceptConfig(@Nullable UnmodifiableConfig config) {
        for (ConfigValue<?> value : values) {
            value.load(config == null ? null : config.get(value.path));
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        @Nullable
        private String comment;

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            T built = consumer.apply(this);
            return Pair.of(built, new ModConfigSpec(values, sectionComments));
        }

        /** The comment of the next section pushed or value defined, written above it in a new file. */
        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        public Builder push(String path) {
            currentPath.add(path);
            if (comment != null) sectionComments.put(List.copyOf(currentPath), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue, raw -> raw instanceof Boolean b ? b : null), null);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path(path), defaultValue,
                    raw -> raw instanceof Integer i && i >= min && i <= max ? i : null), range(min, max, Integer.MAX_VALUE));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return add(new LongValue(path(path), defaultValue, raw -> (raw instanceof Integer || raw instanceof Long)
                    && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max ? ((Number) raw).longValue() : null),
                    range(min, max, Long.MAX_VALUE));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(path), defaultValue, raw -> raw instanceof Number n
                    && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null), range(min, max, Double.MAX_VALUE));
        }

        /**
         * The name stays one path segment, unlike NeoForge, which splits a dotted name such as a.b
         * into nested keys.
         */
        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            return path;
        }

        private static String range(Number min, Number max, Number top) {
            // A minimum at the type's lowest value still prints as min ~ max here, where NeoForge
            // prints < max.
            return "Range: " + (max.equals(top) ? "> " + min : min + " ~ " + max);
        }

        private <V extends ConfigValue<?>> V add(V value, @Nullable String range) {
            ((ConfigValue<?>) value).comment = comment == null ? range : range == null ? comment : comment + "\n" + range;
            comment = null;
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> reader;
        @Nullable
        private String comment;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.reader = reader;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            // Returns the default before any config is accepted, where NeoForge throws when a
            // value is read before its config is loaded.
            return value;
        }

        public void set(T value) {
            // Only changes the held value, while NeoForge also writes it into the loaded config.
            this.value = value;
        }

        private void load(@Nullable Object raw) {
            T read = raw == null ? null : reader.apply(raw);
            if (raw != null && read == null) {
                LOGGER.warn("Config value {} = {} is of the wrong type or out of range; keeping default {}",
                        String.join(".", path), raw, defaultValue);
            }
            value = read == null ? defaultValue : read;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue, Function<Object, Boolean> reader) {
            super(path, defaultValue, reader);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue, Function<Object, Integer> reader) {
            super(path, defaultValue, reader);
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(List<String> path, Long defaultValue, Function<Object, Long> reader) {
            super(path, defaultValue, reader);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double defaultValue, Function<Object, Double> reader) {
            super(path, defaultValue, reader);
        }
    }
}
