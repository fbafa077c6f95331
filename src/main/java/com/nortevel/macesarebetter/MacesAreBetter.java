/*
 * Server-side entry point that runs extra mace effects when a player makes a smash-capable hit. It
 * loads the config, registers the stun particle type, and hooks the attack callback to run each
 * enabled enchantment handler in a fixed order before the stun. A per-tick server loop advances
 * handler timers and drives the stun particle rings. SMASH_PROCCED lets a player trigger these
 * effects once per airborne phase: the attack hook adds the player, and the tick loop removes them
 * once they are on the ground. STUNNED is written by spawnStunParticles and counted down by
 * tickStunParticles.
 */
package com.nortevel.macesarebetter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MacesAreBetter implements ModInitializer {

    public static final String MOD_ID = "maces_are_better";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Registered under the "stun" path in onInitialize; the client registers a renderer provider
     * for this same instance.
     */
    public static final SimpleParticleType STUN_PARTICLE = FabricParticleTypes.simple();

    /**
     * Player UUIDs that have already triggered effects during the current fall; Set.add returning
     * false is what blocks a repeat.
     */
    private static final Set<UUID> SMASH_PROCCED = new HashSet<>();
    /**
     * Keyed by entity object and holding the ticks of particles left to show; entries leave only
     * through the iterator in tickStunParticles.
     */
    private static final Map<LivingEntity, Integer> STUNNED = new HashMap<>();

    @Override
    public void onInitialize() {
        // Loaded before any callback is registered, so every handler that calls get() sees the
        // file's values.
        MacesAreBetterConfig.load();
        Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath(MOD_ID, "stun"), STUN_PARTICLE);

        // Every path returns PASS, so the vanilla attack and its damage still go ahead after these
        // effects.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // The cast to ServerLevel below is only valid because client-side calls stop here.
            if (world.isClientSide()) return InteractionResult.PASS;
            if (!(entity instanceof LivingEntity target)) return InteractionResult.PASS;
            // Requires a mace in the attacking hand and the vanilla smash condition. Otherwise the
            // hit is an ordinary one and leaves the proc flag unset.
            if (!(player.getItemInHand(hand).getItem() instanceof MaceItem) || !MaceItem.canSmashAttack(player)) return InteractionResult.PASS;

            ItemStack maceStack = player.getItemInHand(hand);
            ServerLevel level = (ServerLevel) world;
            MacesAreBetterConfig cfg = MacesAreBetterConfig.get();

            // Only one smash proc per airborne phase; cleared when the player lands
            if (!SMASH_PROCCED.add(player.getUUID())) return InteractionResult.PASS;

            // Each handler's level lookup returns 0 when the mace lacks that enchantment, so both
            // the level and the config toggle must allow an effect.
            int smashLevel = SmashAttackHandler.getSmashAttackLevel(level, maceStack);
            if (smashLevel > 0 && cfg.smashAttackEnabled) {
                SmashAttackHandler.launchBlocks(level, target, smashLevel);
            }

            int thunderLevel = ThunderStrikeHandler.getLevel(level, maceStack);
            if (thunderLevel > 0 && cfg.thunderStrikeEnabled) {
                ThunderStrikeHandler.strikeLightning(level, target, thunderLevel);
            }

            int echoLevel = EchoBlastHandler.getLevel(level, maceStack);
            if (echoLevel > 0 && cfg.echoBlastEnabled) {
                EchoBlastHandler.sonicBoom(level, player, target, echoLevel);
            }

            if (cfg.uppercutEnabled) {
                MaceUppercutHandler.uppercut(level, player, target);
            }

            int densityLevel = DensityHandler.getLevel(level, maceStack);
            if (densityLevel > 0 && cfg.densityEnabled) {
                DensityHandler.weakenArmor(level, target, densityLevel);
            }

            int framePerfectLevel = FramePerfectHandler.getLevel(level, maceStack);
            // Invincibility is granted only to server players, not to other attacking players.
            if (framePerfectLevel > 0 && cfg.framePerfectEnabled && player instanceof ServerPlayer serverPlayer) {
                FramePerfectHandler.grantInvincibility(serverPlayer, framePerfectLevel);
            }

            int gravLevel = GravitationalPullHandler.getLevel(level, maceStack);
            if (gravLevel > 0 && cfg.gravitationalPullEnabled) {
                double fallDist = player.fallDistance;
                float estimatedDamage;
                // Rough fall-damage estimate, continuous at the breakpoints (12 at 3 blocks, 22 at
                // 8 blocks). For example, a 5-block fall gives 12 + 2·2 = 16, and 12-block fall
                // gives 22 + 4 = 26, before the flat addition below.
                if (fallDist <= 3.0) estimatedDamage = (float)(fallDist * 4.0);
                else if (fallDist <= 8.0) estimatedDamage = (float)(12.0 + 2.0 * (fallDist - 3.0));
                else estimatedDamage = (float)(22.0 + (fallDist - 8.0));
                // Flat 7 added on top, so the 5-block example passes 23 to the pull handler.
                estimatedDamage += 7.0f;
                GravitationalPullHandler.pullEntities(level, player, target, gravLevel, estimatedDamage);
            }

            int quakeLevel = QuakeHandler.getLevel(level, maceStack);
            if (quakeLevel > 0 && cfg.quakeEnabled) {
                QuakeHandler.quakeStun(level, player, target, quakeLevel);
            }

            // Stun goes last, after every enchantment effect; the same helpers are reused by the
            // quake handler for its area stun.
            if (cfg.stunEnabled) {
                applyStun(target);
                spawnStunParticles(level, target);
            }

            LOGGER.info("Mace smash attack hit {}!", target.getName().getString());
            return InteractionResult.PASS;
        });

        // Per-player handlers tick before the proc flag is cleared; the global gravitational tick
        // and the particle rings follow once per server tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                HeavyHandler.tickFallSpeed(player);
                FramePerfectHandler.tick(player);
                // Players who stay airborne keep their flag, so a second hit before landing does
                // not re-run the effects.
                if (player.onGround()) SMASH_PROCCED.remove(player.getUUID());
            }
            GravitationalPullHandler.tick();
            tickStunParticles();
        });

        LOGGER.info("Maces Are Better initialized!");
    }

    /**
     * All enabled effects share one duration. The instances are non-ambient, hide effect particles
     * and still show the HUD icon.
     */
    public static void applyStun(LivingEntity target) {
        MacesAreBetterConfig cfg = MacesAreBetterConfig.get();
        int duration = cfg.stunDurationTicks;
        if (cfg.stunSlowness)      target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS,      duration, cfg.stunSlownessAmplifier,      false, false, true));
        if (cfg.stunWeakness)      target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS,      duration, cfg.stunWeaknessAmplifier,      false, false, true));
        if (cfg.stunMiningFatigue) target.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, duration, cfg.stunMiningFatigueAmplifier, false, false, true));
        if (cfg.stunBlindness)     target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS,     duration, cfg.stunBlindnessAmplifier,     false, false, true));
    }

    /**
     * Only records the entity for the tick loop. A repeat stun overwrites the remaining count
     * rather than adding to it, and a duration of zero or less records nothing.
     */
    public static void spawnStunParticles(ServerLevel level, LivingEntity target) {
        int duration = MacesAreBetterConfig.get().stunDurationTicks;
        if (duration > 0) STUNNED.put(target, duration);
    }

    /**
     * Counts each entry down one tick. Entries that run out, die or are no longer in a server
     * level are dropped before any particles are drawn.
     */
    private static void tickStunParticles() {
        Iterator<Map.Entry<LivingEntity, Integer>> it = STUNNED.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<LivingEntity, Integer> e = it.next();
            LivingEntity entity = e.getKey();
            // Decremented before the check, so a 60-tick entry draws particles on 59 ticks and is
            // removed on the 60th.
            int remaining = e.getValue() - 1;
            if (remaining <= 0 || !entity.isAlive() || !(entity.level() instanceof ServerLevel level)) {
                it.remove();
                continue;
            }
            e.setValue(remaining);
            // Three particles circling above the head
            double particleY = entity.getY() + entity.getBbHeight() + 0.4;
            double radius = 0.6;
            // The angle is tied to the countdown, so the ring turns 0.5 radians each tick as the
            // count drops.
            double baseAngle = (remaining * 0.5);
            for (int k = 0; k < 3; k++) {
                // Offsets of 2π/3 place the three particles 120 degrees apart.
                double angle = baseAngle + (Math.PI * 2 / 3) * k;
                double px = entity.getX() + Math.cos(angle) * radius;
                double pz = entity.getZ() + Math.sin(angle) * radius;
                // One particle each, with zero spread and speed, so it appears exactly on the ring
                // point.
                level.sendParticles(STUN_PARTICLE, px, particleY, pz, 1, 0, 0, 0, 0);
            }
        }
    }
}
