// Stand-in for the game's DimensionDataStorage: saved data in the world folder's data/<name>.dat.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = folder.resolve(n + ".dat");
            if (!Files.exists(file)) return create.get();
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                return load.apply((CompoundTag) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                // Unreadable files throw here; the game logs the error and creates fresh data.
                throw new IllegalStateException("Cannot read " + file, e);
            }
        });
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (!data.dirty) return;
            try {
                Files.createDirectories(folder);
                // Written with Java serialization here, not as the game's compressed NBT.
                try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(name + ".dat")))) {
                    out.writeObject(data.m_7176_(new CompoundTag()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.dirty = false;
        });
    }
}
