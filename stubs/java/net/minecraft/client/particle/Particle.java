// Stand-in for Minecraft 26.2 (the host, not the mod): a client particle: it moves by its speed under its gravity and is gone once
// its age reaches its lifetime.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel level;
    protected double x, y, z;
    protected double xd, yd, zd;
    protected int age;
    protected int lifetime = 20;
    protected float gravity;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void tick() {
        if (age++ >= lifetime) {
            removed = true;
            return;
        }
        yd -= 0.04 * gravity;
        x += xd;
        y += yd;
        z += zd;
    }

    public boolean isAlive() {
        return !removed;
    }
}
