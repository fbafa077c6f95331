// Stand-in for Minecraft 26.2 (the host, not the mod): what a particle packet carries.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
