package com.nortevel.macestun;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * A Warden-style sonic boom on the smash target: extra damage and a knockback away from the
 * attacker.
 */
public class EchoBlastHandler {

    public static int getLevel(ServerLevel level, ItemStack stack) {
        var entry = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(ModEnchantments.ECHO_BLAST);
        return entry.isEmpty() ? 0
                : EnchantmentHelper.getItemEnchantmentLevel(entry.get(), stack);
    }

    public static void sonicBoom(ServerLevel level, LivingEntity attacker, LivingEntity target, int lvl) {
        MaceStunConfig cfg = MaceStunConfig.get();
        // Example: base 2 plus level 2 × 4 gives 10 damage before armor.
        float damage = (float) (cfg.echoDamageBase + lvl * cfg.echoDamagePerLevel);
        target.hurtServer(level, level.damageSources().sonicBoom(attacker), damage);

        // Knockback along the attacker-to-target direction. When both stand at the same spot
        // there is no direction, so only the vertical part applies.
        double dx = target.getX() - attacker.getX();
        double dz = target.getZ() - attacker.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double horizontal = cfg.echoKnockbackHorizontalBase + lvl * cfg.echoKnockbackHorizontalPerLevel;
        double vx = dist < 1.0e-4 ? 0 : dx / dist * horizontal;
        double vz = dist < 1.0e-4 ? 0 : dz / dist * horizontal;
        target.setDeltaMovement(vx, lvl * cfg.echoKnockbackVerticalPerLevel, vz);
        target.hurtMarked = true;

        // A player's own client controls its movement, so it gets the motion packet directly.
        if (target instanceof ServerPlayer targetPlayer) {
            targetPlayer.connection.send(new ClientboundSetEntityMotionPacket(targetPlayer));
        }

        level.playSound(null, target.getX(), target.getY(), target.getZ(),
                SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 3.0f, 1.0f);
        level.sendParticles(ParticleTypes.SONIC_BOOM, target.getX(), target.getY() + 1.0, target.getZ(),
                1, 0, 0, 0, 0);
    }
}
