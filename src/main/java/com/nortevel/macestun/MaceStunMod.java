/*
 * Runs the mod's server-side mace combat effects and the stun they share. The attack callback acts
 * only on a server-side hit against a living entity while the player holds a mace and vanilla
 * allows a smash attack. For each effect whose enchantment level is above zero and whose config
 * toggle is on, it calls that effect's handler in a fixed order, then applies the stun. A set of
 * player UUIDs limits this to one proc per fall. The end-of-tick callback clears that set once a
 * player is on the ground, and it also advances per-player handlers and the stun particle
 * countdowns kept in a shared map.
 */
package com.nortevel.macestun;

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

public class MaceStunMod implements ModInitializer {
    public static final String MOD_ID = "macestun";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static final SimpleParticleType STUN_PARTICLE = FabricParticleTypes.simple();

    /**
     * UUIDs of players who have already triggered effects during their current fall; add() returns
     * false for a UUID already present, which is how repeat hits in the same fall are rejected.
     */
    private static final Set<UUID> SMASH_PROCCED = new HashSet<>();

    /** Entities currently stunned and still emitting orbiting particles. */
    private static final Map<LivingEntity, Integer> STUNNED = new HashMap<>();

    @Override
    public void onInitialize() {
        // Loaded before any callback is registered below, so every later MaceStunConfig.get() in
        // those callbacks runs after loading.
        MaceStunConfig.load();

        Registry.register(
                BuiltInRegistries.PARTICLE_TYPE,
                Identifier.fromNamespaceAndPath(MOD_ID, "stun"),
                STUN_PARTICLE
        );

        // Every path returns PASS, so vanilla attack handling, including the mace's own damage,
        // still runs after these effects.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Besides skipping client-side calls, this is what makes the ServerLevel cast further
            // down valid.
            if (world.isClientSide()) return InteractionResult.PASS;
            if (!(entity instanceof LivingEntity target)) return InteractionResult.PASS;

            ItemStack maceStack = player.getItemInHand(hand);

            if (!(maceStack.getItem() instanceof MaceItem)) return InteractionResult.PASS;
            // Effects fire only when vanilla would treat this hit as a smash attack, not on
            // ordinary mace swings.
            if (!MaceItem.canSmashAttack(player)) return InteractionResult.PASS;

            ServerLevel level = (ServerLevel) world;
            MaceStunConfig cfg = MaceStunConfig.get();

            // Only one smash proc per fall; cleared once the player lands
            if (!SMASH_PROCCED.add(player.getUUID())) return InteractionResult.PASS;

            // ── All enchantment effects, each toggled by config ───────────

            int smashLevel = SmashAttackHandler.getSmashAttackLevel(level, maceStack);
            // Each enchantment lookup returns 0 when the stack lacks the enchantment, so an effect
            // needs both a level above zero and its config toggle.
            if (smashLevel > 0 && cfg.smashAttackEnabled)
                SmashAttackHandler.launchBlocks(level, target, smashLevel);

            int thunderLevel = ThunderStrikeHandler.getLevel(level, maceStack);
            if (thunderLevel > 0 && cfg.thunderStrikeEnabled)
                ThunderStrikeHandler.strikeLightning(level, target, thunderLevel);

            int echoLevel = EchoBlastHandler.getLevel(level, maceStack);
            if (echoLevel > 0 && cfg.echoBlastEnabled)
                EchoBlastHandler.sonicBoom(level, player, target, echoLevel);

            // Uppercut has no enchantment gate, only the toggle; its fall-distance threshold is
            // checked inside the handler.
            if (cfg.uppercutEnabled)
                MaceUppercutHandler.uppercut(level, player, target);

            int densityLevel = DensityHandler.getLevel(level, maceStack);
            if (densityLevel > 0 && cfg.densityEnabled)
                DensityHandler.weakenArmor(level, target, densityLevel);

            int framePerfectLevel = FramePerfectHandler.getLevel(level, maceStack);
            // The handler takes a ServerPlayer, so any other attacker type skips this effect.
            if (framePerfectLevel > 0 && cfg.framePerfectEnabled
                    && player instanceof ServerPlayer serverPlayer)
                FramePerfectHandler.grantInvincibility(serverPlayer, framePerfectLevel);

            int gravLevel = GravitationalPullHandler.getLevel(level, maceStack);
            if (gravLevel > 0 && cfg.gravitationalPullEnabled) {
                // Piecewise estimate of smash damage from fall distance, continuous at the joins
                // (12 at 3 blocks, 22 at 8), with 7 added on top; e.g. a fall of 5 gives 12 + 2·2
                // = 16, then 23, and a fall of 10 gives 22 + 2 = 24, then 31.
                double fallDist = player.fallDistance;
                float estimatedDamage;
                if (fallDist <= 3.0)      estimatedDamage = (float) (fallDist * 4.0);
                else if (fallDist <= 8.0) estimatedDamage = (float) (12.0 + (fallDist - 3.0) * 2.0);
                else                      estimatedDamage = (float) (22.0 + (fallDist - 8.0));
                estimatedDamage += 7.0f;
                GravitationalPullHandler.pullEntities(level, player, target, gravLevel, estimatedDamage);
            }

            int quakeLevel = QuakeHandler.getLevel(level, maceStack);
            if (quakeLevel > 0 && cfg.quakeEnabled)
                QuakeHandler.quakeStun(level, player, target, quakeLevel);

            // ── Mace stun effect (independent of enchantments) ────────────
            if (cfg.stunEnabled) {
                // The target sits at distance zero from its own quake centre, so with Quake active
                // it is stunned twice; this second call reapplies the same effects and resets its
                // particle countdown.
                applyStun(target);
                spawnStunParticles(level, target);
            }

            LOGGER.info("Mace smash attack hit {}!", target.getName().getString());
            return InteractionResult.PASS;
        });

        // Per-player work runs first; global tickers run after all players.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                HeavyHandler.tickFallSpeed(player);
                FramePerfectHandler.tick(player);
                // Removing the UUID on landing re-arms the player, so the next fall can proc
                // again.
                if (player.onGround()) SMASH_PROCCED.remove(player.getUUID());
            }
            GravitationalPullHandler.tick();
            tickStunParticles();
        });

        LOGGER.info("Maces Are Better initialized!");
    }

    // ── Stun: status effects ──────────────────────────────────────────────

    public static void applyStun(LivingEntity target) {
        // All four effects share one duration; the flags are ambient false, particles hidden, icon
        // shown, so only the custom orbiting particles mark the stun.
        MaceStunConfig cfg = MaceStunConfig.get();
        int d = cfg.stunDurationTicks;
        if (cfg.stunSlowness)       target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS,       d, cfg.stunSlownessAmplifier,       false, false, true));
        if (cfg.stunWeakness)       target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS,       d, cfg.stunWeaknessAmplifier,       false, false, true));
        if (cfg.stunMiningFatigue)  target.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, d, cfg.stunMiningFatigueAmplifier,  false, false, true));
        if (cfg.stunBlindness)      target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS,      d, cfg.stunBlindnessAmplifier,      false, false, true));
    }

    // ── Stun: spinning above-head particles ──────────────────────────────

    /**
     * Register the entity as stunned. The actual particle emission happens in
     * {@link #tickStunParticles()} once per server tick.
     */
    public static void spawnStunParticles(ServerLevel level, LivingEntity target) {
        int duration = MaceStunConfig.get().stunDurationTicks;
        // A duration of zero or less registers nothing; registering an entity already in the map
        // overwrites its remaining ticks rather than adding a second animation.
        if (duration > 0) STUNNED.put(target, duration);
    }

    /** Drive one server tick of all active stun particle animations. */
    private static void tickStunParticles() {
        // An explicit iterator lets finished entries be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<LivingEntity, Integer>> it = STUNNED.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<LivingEntity, Integer> e = it.next();
            LivingEntity ent = e.getKey();
            // The count is decremented before the check, so a duration of N draws N-1 frames; e.g.
            // 3 draws at remaining 2 and 1, then the entry is dropped at 0.
            int remaining = e.getValue() - 1;

            // Dead entities, or entities no longer in a server level, are dropped; the pattern
            // also binds the level used to send particles.
            if (remaining <= 0 || !ent.isAlive() || !(ent.level() instanceof ServerLevel level)) {
                it.remove();
                continue;
            }

            e.setValue(remaining);

            double cy = ent.getY() + ent.getBbHeight() + 0.4;
            double radius = 0.6;
            // The angle follows the falling countdown, shifting 0.5 rad per tick, so the ring
            // turns a little each tick.
            double baseAngle = remaining * 0.5;

            // 3 particles orbit around the entity's head each tick
            for (int k = 0; k < 3; k++) {
                // Offsets of 2π/3 space the three particles 120° apart.
                double angle = baseAngle + (Math.PI * 2 * k / 3);
                double px = ent.getX() + Math.cos(angle) * radius;
                double pz = ent.getZ() + Math.sin(angle) * radius;
                // Count 1 with zero spread and speed places each particle exactly at the computed
                // point.
                level.sendParticles(STUN_PARTICLE, px, cy, pz, 1, 0, 0, 0, 0);
            }
        }
    }
}
