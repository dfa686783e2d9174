// Stand-in for Forge's DeferredRegister: makes its entries when the mod bus fires its registry's RegisterEvent.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String modid;
    private final List<RegistryObject<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(Registry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String modid) { return new DeferredRegister<>(registry, modid); }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
        // Neither duplicate names nor late registration are refused here; Forge's register throws
        // for both.
        RegistryObject<I> entry = new RegistryObject<>(modid + ":" + name, factory);
        entries.add(entry);
        return entry;
    }

    public void register(IEventBus bus) { bus.register(this); }

    @SubscribeEvent
    public void onRegister(RegisterEvent event) {
        if (event.registry == registry) entries.forEach(e -> registry.register(e.name, e.create()));
    }
}
