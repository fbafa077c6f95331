/*
 * Provides the Quake enchantment's level lookup and area stun. quakeStun stuns every living entity
 * except the attacker within a sphere around the hit target, the target included, and registers
 * stun particles for each. It then plays explosion and anvil sounds and draws expanding smoke
 * rings, random cloud puffs and one explosion emitter at the impact point.
 */
package com.nortevel.macestun;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;

public class QuakeHandler {

    public static int getLevel(ServerLevel level, ItemStack stack) {
        var entry = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(ModEnchantments.QUAKE);
        // Yields 0 when the enchantment is not in the registry, the same as an unenchanted stack.
        return entry.isEmpty() ? 0
                : EnchantmentHelper.getItemEnchantmentLevel(entry.get(), stack);
    }

    public static void quakeStun(ServerLevel level, LivingEntity attacker, LivingEntity target, int lvl) {
        MaceStunConfig cfg = MaceStunConfig.get();
        // E.g. a base of 3 with 1 per level at level 2 gives a range of 5.
        double range = cfg.quakeRangeBase + (lvl * cfg.quakeRangePerLevel);

        double ix = target.getX(), iy = target.getY(), iz = target.getZ();

        AABB aoe = new AABB(
                ix - range, iy - range, iz - range,
                ix + range, iy + range, iz + range
        );

        // The cube query is only a coarse prefilter; the squared-distance check below trims it to
        // a sphere.
        List<Entity> nearby = level.getEntities((Entity) null, aoe, e -> e instanceof LivingEntity);
        for (Entity entity : nearby) {
            // Only the attacker is excluded; the target, at distance zero, is always stunned.
            if (entity == attacker) continue;
            if (!(entity instanceof LivingEntity living)) continue;

            double dx = entity.getX() - ix;
            double dy = entity.getY() - iy;
            double dz = entity.getZ() - iz;
            double distSq = dx * dx + dy * dy + dz * dz;
            // Removes the cube's corners; e.g. with a range of 5, an entity at offset (4, 0, 4)
            // has 32 > 25 and is skipped although it lies inside the box.
            if (distSq > range * range) continue;

            MaceStunMod.applyStun(living);
            MaceStunMod.spawnStunParticles(level, living);
        }

        level.playSound(null, ix, iy, iz, SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 2.0f, 0.4f);
        level.playSound(null, ix, iy, iz, SoundEvents.ANVIL_LAND, SoundSource.PLAYERS, 1.5f, 0.3f);

        // Concentric smoke rings expanding out to the quake range
        for (int ring = 1; ring <= 10; ring++) {
            // Ten rings evenly spaced out to the range; the particle count grows with radius so
            // spacing stays near 2π/16 ≈ 0.39 blocks. E.g. a range of 5 gives 8 particles at r =
            // 0.5 and 80 at r = 5.
            double r = (range / 10.0) * ring;
            // If r·16 truncates to 0, that ring draws nothing.
            int count = (int) (r * 16);
            for (int i = 0; i < count; i++) {
                double angle = (2 * Math.PI / count) * i;
                double px = ix + Math.cos(angle) * r;
                double pz = iz + Math.sin(angle) * r;
                level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, px, iy + 0.2, pz, 2, 0.1, 0.05, 0.1, 0.01);
            }
        }

        for (int i = 0; i < 100; i++) {
            double angle = level.getRandom().nextDouble() * Math.PI * 2;
            // The radius is uniform rather than area-weighted, so puffs cluster toward the centre.
            double r = level.getRandom().nextDouble() * range;
            double px = ix + Math.cos(angle) * r;
            double pz = iz + Math.sin(angle) * r;
            level.sendParticles(ParticleTypes.CLOUD, px, iy + 0.1, pz, 3, 0.2, 0.1, 0.2, 0.02);
        }

        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, ix, iy, iz, 1, 0, 0, 0, 0);
    }
}
