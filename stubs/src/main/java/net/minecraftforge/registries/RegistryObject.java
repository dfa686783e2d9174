// Stand-in for Forge's RegistryObject: an entry that exists once its registry is filled.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

public class RegistryObject<T> {
    final String name;
    private final Supplier<? extends T> factory;
    private T value;

    RegistryObject(String name, Supplier<? extends T> factory) {
        this.name = name;
        this.factory = factory;
    }

    T create() { return value = factory.get(); }

    public T get() { return Objects.requireNonNull(value, () -> "Registry Object not present: " + name); }
}
