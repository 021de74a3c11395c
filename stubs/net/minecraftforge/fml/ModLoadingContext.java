// Stand-in for Forge's ModLoadingContext.
package net.minecraftforge.fml;

import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    static Path gameDir = Path.of("");

    public static ModLoadingContext get() {
        return new ModLoadingContext();
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        // Parses the file at once and ignores type; Forge only registers it for later loading.
        spec.load(new TomlParser().parse(gameDir.resolve("config").resolve(fileName), FileNotFoundAction.READ_NOTHING));
    }
}
