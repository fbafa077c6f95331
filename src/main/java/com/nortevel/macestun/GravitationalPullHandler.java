/*
 * Turns a mace hit into a field that drags nearby living entities toward the impact point over
 * several server ticks. pullEntities stores the impact position, radius, strength, duration and
 * the attacker and target UUIDs in a PendingPull, then plays sound and particles once. tick() runs
 * the first unexpired entry of the shared static list and puts a copy holding one tick fewer at
 * the tail, so concurrent pulls take turns.
 */
package com.nortevel.macestun;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;

public class GravitationalPullHandler {

    /**
     * Shared across every level; order matters, because tick() only works on the first unexpired
     * entry and moves it to the tail.
     */
    private static final List<PendingPull> PENDING_PULLS = new ArrayList<>();

    /** Returns the Gravitational Pull enchantment level on this item (0 if absent). */
    public static int getLevel(ServerLevel level, ItemStack stack) {
        Optional<Holder.Reference<Enchantment>> entry =
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                        .get(ModEnchantments.GRAVITATIONAL_PULL);
        return entry.isEmpty() ? 0 : EnchantmentHelper.getItemEnchantmentLevel(entry.get(), stack);
    }

    /**
     * Pulls nearby living entities toward the target over several ticks.
     * Radius scales with impact damage, pull strength with enchantment level.
     */
    public static void pullEntities(ServerLevel level, LivingEntity attacker, LivingEntity target,
                                    int lvl, float damage) {
        MaceStunConfig cfg = MaceStunConfig.get();
        // With a minimum of 3 and maximum of 10, damage 15 gives a radius of 10 and damage 1 gives
        // 3; if the minimum exceeds the maximum, the minimum wins.
        double range = Math.max(cfg.gravMinRange, Math.min(damage, cfg.gravMaxRange));
        // Grows linearly with level and becomes the horizontal speed written onto each pulled
        // entity.
        double pullStrength = cfg.gravPullStrengthBase + lvl * cfg.gravPullStrengthPerLevel;

        // Schedule the pull for the configured number of ticks
        PENDING_PULLS.add(new PendingPull(level, target.getX(), target.getY(), target.getZ(),
                range, pullStrength, cfg.gravDurationTicks, attacker.getUUID(), target.getUUID()));

        // Sound — deep rumble
        level.playSound(null, target.getX(), target.getY(), target.getZ(),
                SoundEvents.WARDEN_SONIC_CHARGE, SoundSource.PLAYERS, 1.5f, 0.5f + lvl * 0.2f);

        // Particles — concentric rings around the target
        for (int ring = 1; ring <= 8; ring++) {
            double r = range / 8.0 * ring;
            // About 12 points per block of radius keeps ring density even: with range 4, ring 1 at
            // radius 0.5 gets 6 points and ring 8 gets 48; a ring under 1/12 block gets none.
            int count = (int) (r * 12);
            for (int i = 0; i < count; i++) {
                double angle = (2 * Math.PI / count) * i;
                double px = target.getX() + Math.cos(angle) * r;
                double pz = target.getZ() + Math.sin(angle) * r;
                level.sendParticles(ParticleTypes.PORTAL,
                        px, target.getY() + 0.5, pz,
                        5, 0.1, 0.5, 0.1, 0.1);
            }
        }

        // Random particle burst within the range
        for (int i = 0; i < 80; i++) {
            double angle = level.getRandom().nextDouble() * Math.PI * 2;
            double r = level.getRandom().nextDouble() * range;
            double px = target.getX() + Math.cos(angle) * r;
            double pz = target.getZ() + Math.sin(angle) * r;
            level.sendParticles(ParticleTypes.WITCH,
                    px, target.getY() + 1.0, pz,
                    8, 0.3, 0.5, 0.3, 0.05);
        }
        level.sendParticles(ParticleTypes.REVERSE_PORTAL,
                target.getX(), target.getY() + 1.0, target.getZ(),
                50, 1.0, 1.0, 1.0, 0.1);
    }

    /** Called every server tick. Processes pending pulls. */
    public static void tick() {
        Iterator<PendingPull> it = PENDING_PULLS.iterator();
        while (it.hasNext()) {
            PendingPull pull = it.next();
            // Only reached when a pull is scheduled with a duration of 0 or less, because
            // re-queued copies always keep at least 1 tick.
            if (pull.ticksRemaining <= 0) {
                it.remove();
                continue;
            }

            ServerLevel level = pull.level;
            // A cube around the stored impact point, not the target's current position; the
            // distance check below trims it to a sphere.
            AABB aoe = new AABB(
                    pull.ix - pull.range, pull.iy - pull.range, pull.iz - pull.range,
                    pull.ix + pull.range, pull.iy + pull.range, pull.iz + pull.range
            );

            // No entity is excluded here; attacker and target are skipped by UUID in the loop,
            // wherever they have moved.
            List<Entity> targets = level.getEntities(
                    (Entity) null,
                    aoe,
                    e -> e instanceof LivingEntity
            );

            for (Entity e : targets) {
                if (e.getUUID().equals(pull.attackerId) || e.getUUID().equals(pull.targetId)) continue;

                double dx = e.getX() - pull.ix;
                double dy = e.getY() - pull.iy;
                double dz = e.getZ() - pull.iz;
                double distSq = dx * dx + dy * dy + dz * dz;
                // Entities within about 0.71 blocks (the square root of 0.5) are left alone, which
                // also keeps dist well above zero for the divisions below.
                if (distSq > pull.range * pull.range || distSq < 0.5) continue;

                // Pull toward center
                double dist = Math.sqrt(distSq);
                // Dividing by the full 3D distance shrinks the horizontal pull for entities above
                // or below the center: with dx 3, dy 4, dz 0, dist is 5 and dirX is -0.6. One
                // straight overhead gets no horizontal pull.
                double dirX = -dx / dist;
                double dirZ = -dz / dist;
                // Slight upward lift
                double dirY = 0.2;

                // Velocity is replaced, not added, so every processed tick overrides the entity's
                // own motion; the 0.2 lift does not scale with strength.
                e.setDeltaMovement(dirX * pull.pullStrength, dirY, dirZ * pull.pullStrength);

                // Sync velocity to clients
                e.hurtMarked = true;
                ClientboundSetEntityMotionPacket packet =
                        new ClientboundSetEntityMotionPacket(e);
                for (ServerPlayer p : level.players()) {
                    // The comparison is squared, so this means 64 blocks.
                    if (p.distanceToSqr(e) < 64.0 * 64.0) {
                        p.connection.send(packet);
                    }
                }
            }

            // Spawn particles along the pull field
            for (int i = 0; i < 10; i++) {
                double angle = level.getRandom().nextDouble() * Math.PI * 2;
                double r = level.getRandom().nextDouble() * pull.range;
                double px = pull.ix + Math.cos(angle) * r;
                double pz = pull.iz + Math.sin(angle) * r;
                level.sendParticles(ParticleTypes.REVERSE_PORTAL,
                        px, pull.iy + 1.0, pz,
                        3, 0.1, 0.3, 0.1, 0.05);
            }

            // Decrement and remove
            it.remove();
            // A record cannot be changed, so the countdown is a new copy added at the tail, and on
            // its last tick nothing is re-added. With pulls A and B queued, one tick runs A and
            // leaves [B, A'], the next runs B.
            if (pull.ticksRemaining > 1) {
                PENDING_PULLS.add(new PendingPull(pull.level, pull.ix, pull.iy, pull.iz,
                        pull.range, pull.pullStrength, pull.ticksRemaining - 1,
                        pull.attackerId, pull.targetId));
            }
            break; // The list was modified above, so stop iterating; one pull is processed per tick
        }
    }

    // ── Helpers ────────────────────────────────────────────────────────────────

    private record PendingPull(
            ServerLevel level,
            double ix, double iy, double iz,
            double range,
            double pullStrength,
            int ticksRemaining,
            UUID attackerId,
            UUID targetId
    ) {}
}
