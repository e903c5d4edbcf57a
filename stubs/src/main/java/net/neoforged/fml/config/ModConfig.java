// Stand-in for FML's ModConfig and its tracker: reads each config of a type from <dir>/MODID-TYPE.toml, writing it first when missing.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import net.neoforged.fml.ModContainer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ModConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModConfig.class);
    private static final List<ModConfig> CONFIGS = new ArrayList<>();
    private final Type type;
    private final IConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.fileName = container.getModId() + "-" + type.extension() + ".toml";
    }

    /** Host: called by ModContainer.registerConfig. */
    public static void register(ModConfig config) {
        CONFIGS.add(config);
    }

    /** Host: loads every config of the type from the folder, as a server does when it starts; a missing file is written with the defaults. */
    public static void loadConfigs(Type type, Path folder) throws IOException {
        for (ModConfig config : CONFIGS) {
            if (config.type != type) continue;
            Path file = folder.resolve(config.fileName);
            UnmodifiableConfig values = null;
            // An existing file is only read, never rewritten, unlike FML, which corrects missing
            // or invalid entries in it and saves it back.
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    values = new TomlParser().parse(reader);
                } catch (ParsingException e) {
                    LOGGER.warn("Config file {} could not be read, using defaults: {}", file, e.getMessage());
                }
            } else {
                CommentedConfig defaults = CommentedConfig.of(LinkedHashMap::new, TomlFormat.instance());
                config.spec.correct(defaults);
                Files.createDirectories(folder);
                try (Writer writer = Files.newBufferedWriter(file)) {
                    new TomlWriter().write(defaults, writer);
                }
            }
            config.spec.acceptConfig(values);
        }
    }

    public enum Type {
        COMMON,
        CLIENT,
        SERVER;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
