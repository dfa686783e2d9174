// Stand-in for Forge's Java mod loading: finds the @Mod class of each mod id in META-INF/mods.toml,
// constructs it, then fires registration on the mod bus: blocks, then items, then creative tabs.
package net.minecraftforge.fml.javafmlmod;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private static boolean loaded;
    /**
     * One bus is shared by every mod here; Forge gives each mod its own mod event bus.
     */
    private final IEventBus modEventBus = new IEventBus();

    public static FMLJavaModLoadingContext get() { return INSTANCE; }

    public IEventBus getModEventBus() { return modEventBus; }

    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = FMLJavaModLoadingContext.class.getClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Matcher modIds = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
            List<String> ids = modIds.results().map(m -> m.group(1)).toList();
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Path> classes;
            try (Stream<Path> files = Files.walk(root)) {
                classes = files.filter(f -> f.toString().endsWith(".class")).toList();
            }
            for (Path file : classes) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                Mod mod = Class.forName(name, false, loader).getAnnotation(Mod.class);
                if (mod != null && ids.contains(mod.value())) Class.forName(name, true, loader).getConstructor().newInstance();
            }
        }
        // Only these three registries get a RegisterEvent here; Forge fires one for every
        // registry.
        for (Registry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, Registries.f_279569_))
            INSTANCE.modEventBus.post(new RegisterEvent(registry));
    }
}
