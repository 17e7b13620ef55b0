// Stand-in for NeoForge's DeferredHolder: it has a value once the registry holds its ID.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final Registry<R> registry;
    private final ResourceLocation id;

    DeferredHolder(Registry<R> registry, ResourceLocation id) {
        this.registry = registry;
        this.id = id;
    }

    /**
     * Looks up the registry each call; NeoForge's caches the bound holder.
     */
    public R value() { return Objects.requireNonNull(registry.get(id), () -> "Trying to access unbound value: " + id); }
    @SuppressWarnings("unchecked")
    public T get() { return (T) value(); }
}
