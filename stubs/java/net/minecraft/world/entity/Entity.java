// Stand-in for Minecraft 26.2 (the host, not the mod): an entity. Each tick it moves by its delta movement, falls under gravity
// and lands on the highest solid block below it, keeping fallDistance as the game does.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;

    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    protected Level level;
    private double x, y, z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean onGround;
    private boolean invulnerable;
    private boolean removed;
    public double fallDistance;
    /** Set when the motion changed on the server; the level then sends it to the players. */
    public boolean hurtMarked;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public void tick() {
        move();
        double drag = onGround ? 0.546 : 0.91;
        Vec3 m = deltaMovement;
        deltaMovement = new Vec3(m.x * drag, (m.y - getGravity()) * 0.98, m.z * drag);
    }

    protected double getGravity() {
        return 0.08;
    }

    private void move() {
        Vec3 m = deltaMovement;
        double nx = x + m.x, ny = y + m.y, nz = z + m.z;
        onGround = false;
        // Only falling meets blocks, and only their tops: sideways and upward moves pass through
        // walls and ceilings, unlike the game.
        if (m.y <= 0) {
            // The first solid block whose top lies between the old and the new feet stops the fall.
            for (int by = (int) Math.floor(y) - 1; by >= (int) Math.ceil(ny) - 1; by--) {
                if (level.getBlockState(BlockPos.containing(nx, by, nz)).isSolid()) {
                    ny = by + 1;
                    onGround = true;
                    deltaMovement = new Vec3(m.x, 0, m.z);
                    break;
                }
            }
        }
        double dy = ny - y;
        x = nx;
        y = ny;
        z = nz;
        // fallDistance is cleared only on landing; the game also clears it in water.
        if (onGround) {
            if (fallDistance > 0) causeFallDamage(fallDistance);
            fallDistance = 0;
        } else if (dy < 0) {
            fallDistance -= dy;
        }
    }

    protected void causeFallDamage(double distance) {
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        // A literal of the type's name, where the game gives a translatable name.
        return Component.literal(type.name());
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getBbHeight() {
        return type.height();
    }

    public AABB getBoundingBox() {
        double r = type.width() / 2;
        return new AABB(x - r, y, z - r, x + r, y + type.height(), z + r);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void snapTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 movement) {
        this.deltaMovement = movement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isInWater() {
        return level.getBlockState(blockPosition()).liquid();
    }

    public double distanceToSqr(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }
}
