// Stand-in for NeoForge's ModConfigSpec, on night-config's ConfigSpec and TOML file config.
package net.neoforged.neoforge.common;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ModConfigSpec {
    private final ConfigSpec spec = new ConfigSpec();
    private final Map<String, String> comments = new LinkedHashMap<>();
    private CommentedConfig config;

    // Reads the file (a missing one is created), puts back defaults for missing or invalid values, writes it with comments.
    public void load(Path file) {
        file.getParent().toFile().mkdirs();
        CommentedFileConfig fileConfig = CommentedFileConfig.builder(file).preserveInsertionOrder().sync().build();
        fileConfig.load();
        spec.correct(fileConfig);
        comments.forEach(fileConfig::setComment);
        fileConfig.save();
        config = fileConfig;
    }

    public static class Builder {
        private final ModConfigSpec built = new ModConfigSpec();
        private String comment;

        public Builder comment(String comment) {
            // The comment stays for every later define until it is replaced; NeoForge's builder
            // clears it after each define.
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            built.spec.defineInRange(path, defaultValue, min, max);
            return value(new IntValue(), path);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            built.spec.define(path, defaultValue, o -> o instanceof List<?> list && list.stream().allMatch(elementValidator));
            return value(new ConfigValue<>(), path);
        }

        private <V extends ConfigValue<?>> V value(V value, String path) {
            value.spec = built;
            value.path = path;
            built.comments.put(path, comment);
            return value;
        }

        public ModConfigSpec build() { return built; }
    }

    public static class ConfigValue<T> {
        ModConfigSpec spec;
        String path;

        public T get() {
            if (spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            // This reads the loaded config on every call; NeoForge caches the value until the
            // config reloads.
            return spec.config.get(path);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }
}
