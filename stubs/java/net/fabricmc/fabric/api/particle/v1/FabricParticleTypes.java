// Stand-in for Fabric API (the host, not the mod): makes particle kinds for mods.
package net.fabricmc.fabric.api.particle.v1;

import net.minecraft.core.particles.SimpleParticleType;

public final class FabricParticleTypes {
    public static SimpleParticleType simple() {
        return new SimpleParticleType();
    }
}
