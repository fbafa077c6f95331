// Stand-in for Minecraft 26.2 (the host, not the mod): particles the server shows a client.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.Packet;

public record ClientboundLevelParticlesPacket(ParticleOptions particle, double x, double y, double z,
                                              float xDist, float yDist, float zDist, float maxSpeed, int count)
        implements Packet {
    @Override
    public String kind() {
        return "particle " + BuiltInRegistries.PARTICLE_TYPE.getKey(particle.getType());
    }
}
