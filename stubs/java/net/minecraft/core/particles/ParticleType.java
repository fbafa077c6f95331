// Stand-in for Minecraft 26.2 (the host, not the mod): a kind of particle.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
