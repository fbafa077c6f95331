/*
 * Area stun for a mace hit with the Quake enchantment. It stuns every living entity other than the
 * attacker inside a sphere centred on the target, then plays two low-pitched sounds and emits
 * smoke rings, scattered clouds and one explosion emitter at the target's position. The radius
 * grows linearly with the enchantment level.
 */
package com.nortevel.macesarebetter;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;

public class QuakeHandler {

    /**
     * Returns 0 when the Quake key is absent from the registry, so callers treat that the same as
     * an unenchanted stack.
     */
    public static int getLevel(ServerLevel level, ItemStack stack) {
        Optional<Holder.Reference<Enchantment>> entry = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT).get(ModEnchantments.QUAKE);
        return entry.isEmpty() ? 0 : EnchantmentHelper.getItemEnchantmentLevel(entry.get(), stack);
    }

    public static void quakeStun(ServerLevel level, LivingEntity attacker, LivingEntity target, int lvl) {
        MacesAreBetterConfig cfg = MacesAreBetterConfig.get();
        // Linear growth; with base and per-level values of 5, level 2 gives a 15-block radius.
        double range = cfg.quakeRangeBase + lvl * cfg.quakeRangePerLevel;

        double ix = target.getX(), iy = target.getY(), iz = target.getZ();
        // A cube is used as a cheap broad query; the exact sphere test follows below.
        AABB aoe = new AABB(ix - range, iy - range, iz - range, ix + range, iy + range, iz + range);

        for (Entity entity : level.getEntities((Entity) null, aoe,
                e -> e instanceof LivingEntity)) {
            // Only the attacker is skipped, so the target itself is stunned here as well and has
            // its timer reset.
            if (entity == attacker) continue;
            if (!(entity instanceof LivingEntity living)) continue;

            double dx = entity.getX() - ix, dy = entity.getY() - iy, dz = entity.getZ() - iz;
            double distSq = dx * dx + dy * dy + dz * dz;
            // Comparing squared distances avoids a square root; entities in the cube's corners
            // fall outside the sphere and are skipped.
            if (distSq > range * range) continue;

            MacesAreBetter.applyStun(living);
            MacesAreBetter.spawnStunParticles(level, living);
        }

        level.playSound(null, ix, iy, iz, SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 2.0f, 0.4f);
        level.playSound(null, ix, iy, iz, SoundEvents.ANVIL_LAND, SoundSource.PLAYERS, 1.5f, 0.3f);

        // Concentric smoke rings out to the quake range
        for (int ring = 1; ring <= 10; ring++) {
            // Ten rings evenly spaced out to the range, with floor(r·16) points each. For a
            // 10-block range, ring 1 has 16 points and ring 10 has 160. A ring whose count floors
            // to 0 is skipped, which keeps the angle division out of reach.
            double r = (range / 10.0) * ring;
            int count = (int)(r * 16);
            for (int i = 0; i < count; i++) {
                double angle = (2 * Math.PI / count) * i;
                double px = ix + Math.cos(angle) * r;
                double pz = iz + Math.sin(angle) * r;
                level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, px, iy + 0.2, pz, 2, 0.1, 0.05, 0.1, 0.01);
            }
        }

        for (int i = 0; i < 100; i++) {
            double angle = level.getRandom().nextDouble() * Math.PI * 2;
            // The radius is uniform rather than area-weighted, so the clouds bunch toward the
            // centre.
            double r = level.getRandom().nextDouble() * range;
            double px = ix + Math.cos(angle) * r;
            double pz = iz + Math.sin(angle) * r;
            level.sendParticles(ParticleTypes.CLOUD, px, iy + 0.1, pz, 3, 0.2, 0.1, 0.2, 0.02);
        }

        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, ix, iy, iz, 1, 0, 0, 0, 0);
    }
}
