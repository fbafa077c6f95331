// Stand-in for Minecraft 26.2 (the host, not the mod): the registries filled in code.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;

/**
 * Holds only two of the game's built-in registries, both without a loader.
 */
public class BuiltInRegistries {
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>(
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("particle_type")), null);
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("mob_effect")), null);
}
