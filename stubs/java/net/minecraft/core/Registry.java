// Stand-in for Minecraft 26.2 (the host, not the mod): a registry of values by id. A registry with a loader (the data-driven ones) reads an entry
// the first time it is asked for, and has no entry where the loader finds none.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Function<Identifier, T> loader;
    private final Map<Identifier, Holder.Reference<T>> byId = new HashMap<>();
    private final Map<T, Identifier> ids = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, Function<Identifier, T> loader) {
        this.key = key;
        this.loader = loader;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registerForHolder(registry, id, value);
        return value;
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(registry.key, id), value);
        registry.byId.put(id, holder);
        registry.ids.put(value, id);
        return holder;
    }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> entry) {
        return get(entry.identifier());
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        if (!byId.containsKey(id) && loader != null) {
            T loaded = loader.apply(id);
            if (loaded != null) registerForHolder(this, id, loaded);
        }
        return Optional.ofNullable(byId.get(id));
    }

    public Identifier getKey(T value) {
        return ids.get(value);
    }
}
