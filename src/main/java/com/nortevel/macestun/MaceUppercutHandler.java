/*
 * Handles the mace uppercut, which launches the hit entity upward in proportion to the attacker's
 * fall distance, capped by config. It sets only vertical velocity, pushes that motion to clients,
 * plays a sound and cloud particles, and records the entity's integer id in a public set.
 * applyLandingStun separately applies near-maximum Slowness and Weakness plus Nausea with config
 * durations.
 */
package com.nortevel.macestun;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class MaceUppercutHandler {

    /**
     * Stores getId() integer ids, not UUIDs.
     */
    public static final Set<Integer> UPPERCUTTED_ENTITIES = new HashSet<>();

    public static void uppercut(ServerLevel level, LivingEntity attacker, LivingEntity target) {
        MaceStunConfig cfg = MaceStunConfig.get();
        double fallDistance = attacker.fallDistance;
        // Below the threshold nothing happens: no launch, sound, or entry in the set.
        if (fallDistance < cfg.uppercutMinFallDistance) return;

        // E.g. a fall of 10 with a multiplier of 0.5 gives a height of 5, unless the configured
        // cap is lower.
        double launchHeight = Math.min(fallDistance * cfg.uppercutLaunchMultiplier, cfg.uppercutMaxHeight);
        // Initial upward velocity needed to reach launchHeight under 0.08 gravity
        double velocity = Math.sqrt(2.0 * 0.08 * launchHeight);

        Vec3 dm = target.getDeltaMovement();
        // Horizontal motion is kept; only the vertical component is replaced.
        target.setDeltaMovement(dm.x, velocity, dm.z);
        // Marks the entity so the server sends its new velocity to tracking clients.
        target.hurtMarked = true;

        if (target instanceof ServerPlayer targetPlayer) {
            // A player's own client controls its movement, so the new velocity is also sent to it
            // directly.
            targetPlayer.connection.send(new ClientboundSetEntityMotionPacket(targetPlayer));
        }

        level.playSound(null, target.getX(), target.getY(), target.getZ(),
                SoundEvents.BREEZE_SHOOT, SoundSource.PLAYERS, 1.0f, 0.7f);
        level.sendParticles(ParticleTypes.CLOUD, target.getX(), target.getY() + 0.5, target.getZ(),
                8, 0.3, 0.5, 0.3, 0.02);

        UPPERCUTTED_ENTITIES.add(target.getId());
    }

    public static void applyLandingStun(LivingEntity entity) {
        MaceStunConfig cfg = MaceStunConfig.get();
        // Amplifier 254 is effect level 255, the strongest these effects allow.
        entity.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, cfg.uppercutLandingStunTicks, 254, false, false, true));
        entity.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, cfg.uppercutLandingStunTicks, 254, false, false, true));
        entity.addEffect(new MobEffectInstance(MobEffects.NAUSEA, cfg.uppercutLandingNauseaTicks, 0, false, false, true));
    }
}
