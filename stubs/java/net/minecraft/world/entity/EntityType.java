// Stand-in for Minecraft 26.2 (the host, not the mod): a kind of entity, its size and how the console makes one.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(String name, float width, float height,
                                           BiFunction<EntityType<T>, Level, T> factory) {
    public T create(Level level) {
        return factory.apply(this, level);
    }
}
