// Stand-in for NeoForge's ModContainer: holds the mod's configs and loads them from the game directory.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId) { this.modId = modId; }
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { configs.put(type, spec); }

    // <game dir>/config/<modid>-<type>.toml
    public void loadConfigs(Path gameDir) {
        configs.forEach((type, spec) -> spec.load(gameDir.resolve("config/" + modId + "-" + type.name().toLowerCase() + ".toml")));
    }
}
