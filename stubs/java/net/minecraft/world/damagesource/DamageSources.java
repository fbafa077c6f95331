// Stand-in for Minecraft 26.2 (the host, not the mod): makes damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource fall() {
        return new DamageSource(DamageTypes.FALL, null, null);
    }

    /**
     * Ignores the block; the game's source names it as the direct entity.
     */
    public DamageSource fallingBlock(Entity block) {
        return new DamageSource(DamageTypes.FALLING_BLOCK, null, null);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player.getMainHandItem());
    }

    public DamageSource sonicBoom(Entity cause) {
        return new DamageSource(DamageTypes.SONIC_BOOM, cause, null);
    }
}
