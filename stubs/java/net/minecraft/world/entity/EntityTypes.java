// Stand-in for Minecraft 26.2 (the host, not the mod): the entity kinds of the host.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Zombie;

/**
 * The game keeps these kinds on EntityType itself, not in a separate class.
 */
public class EntityTypes {
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>("Lightning Bolt", 0, 0, LightningBolt::new);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("Zombie", 0.6f, 1.95f, Zombie::new);
    public static final EntityType<ServerPlayer> PLAYER = new EntityType<>("Player", 0.6f, 1.8f, ServerPlayer::new);
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = new EntityType<>("Falling Block", 0.98f, 0.98f, FallingBlockEntity::new);
}
