// Stand-in for Minecraft 26.2 (the host, not the mod): the entity an attack aims at.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public record EntityHitResult(Entity entity) {
}
