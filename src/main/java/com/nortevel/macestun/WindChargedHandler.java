/*
 * Gives a mace with the wind-charged enchantment a launch ability: getLevel reads the enchantment
 * level, and launchPlayer throws the player straight up, plays effects and applies the mace's
 * cooldown. Each launch adds the player's UUID to LAUNCHED_PLAYERS, which FallDamageMixin clears
 * when it cancels that player's next fall damage. launchNearbyBlocks then turns a random handful
 * of blocks under the player into falling blocks thrown upward.
 */
package com.nortevel.macestun;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class WindChargedHandler {

    // latch so FallDamageMixin can negate landing fall damage
    public static final Set<UUID> LAUNCHED_PLAYERS = new HashSet<>();

    /**
     * Resolves the enchantment through this world's registry and returns 0 if it is not registered
     * there, so callers can treat 0 as "not enchanted".
     */
    public static int getLevel(ServerLevel level, ItemStack stack) {
        Optional<Holder.Reference<Enchantment>> entry = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(ModEnchantments.WIND_CHARGED);
        return entry.isEmpty() ? 0 : EnchantmentHelper.getItemEnchantmentLevel(entry.get(), stack);
    }

    public static void launchPlayer(ServerLevel level, ServerPlayer player, ItemStack maceStack, int lvl) {
        // Checked before anything else, so a mace on cooldown gives no sound, particles, launch or
        // block throw.
        if (player.getCooldowns().isOnCooldown(maceStack)) return;

        MaceStunConfig cfg = MaceStunConfig.get();
        // Launch height grows linearly with level, e.g. base 3 and 2 per level at level 2 gives 7
        // blocks.
        int targetHeight = cfg.windHeightBase + lvl * cfg.windHeightPerLevel;
        // v = sqrt(2gh), g for players ~= 0.08 b/t^2
        double velocity = Math.sqrt(0.16 * targetHeight);

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 0.8f, 1.2f);
        level.sendParticles(ParticleTypes.CLOUD,
                player.getX(), player.getY() + 0.1, player.getZ(), 20, 0.8, 0.2, 0.8, 0.05);
        level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE,
                player.getX(), player.getY(), player.getZ(), 10, 0.5, 0.1, 0.5, 0.02);

        // Horizontal motion is zeroed, so the launch is purely vertical.
        player.setDeltaMovement(0, velocity, 0);
        player.hurtMarked = true;
        // Player movement is driven by the client, so the new velocity must be sent explicitly for
        // the launch to show up there.
        player.connection.send(new ClientboundSetEntityMotionPacket(player));
        LAUNCHED_PLAYERS.add(player.getUUID());

        // knock nearby blocks upward
        launchNearbyBlocks(level, player, lvl);

        // Cooldown starts only after a launch succeeds.
        player.getCooldowns().addCooldown(maceStack, cfg.windCooldownTicks);
    }

    /**
     * Scans a disc around the block below the player, e.g. level 3 gives radius 1 + 3 / 2 = 2
     * (integer division) and at most 3 + 6 = 9 thrown blocks.
     */
    private static void launchNearbyBlocks(ServerLevel level, ServerPlayer player, int lvl) {
        BlockPos center = player.blockPosition().below();
        int radius = 1 + lvl / 2;
        int blockCount = 0;
        int maxBlocks = 3 + lvl * 2;

        // Both loops stop once blockCount reaches maxBlocks, so the cap holds even when many
        // columns qualify.
        for (int dx = -radius; dx <= radius && blockCount < maxBlocks; dx++) {
            for (int dz = -radius; dz <= radius && blockCount < maxBlocks; dz++) {
                // Drops the corners of the square so only positions within the circle of that
                // radius count.
                if (dx * dx + dz * dz > radius * radius) continue;
                // Each column is kept with roughly a 40% chance, so the pattern differs from
                // launch to launch.
                if (level.getRandom().nextFloat() > 0.4f) continue;

                BlockPos pos = center.offset(dx, 0, dz);
                BlockPos groundPos = null;
                // probe from one block above down to one block below
                for (int dy = 1; dy >= -1; dy--) {
                    BlockPos check = pos.offset(0, dy, 0);
                    BlockState state = level.getBlockState(check);
                    // Skips air, liquids, blocks with block entities, bedrock and anything with a
                    // negative destroy speed (unbreakable).
                    if (!state.isAir() && !state.liquid() && !state.hasBlockEntity()
                            && state.getBlock() != Blocks.BEDROCK
                            && state.getDestroySpeed(level, check) >= 0.0f) {
                        groundPos = check;
                        break;
                    }
                }
                if (groundPos == null) continue;

                BlockState state = level.getBlockState(groundPos);
                // Turns the block at groundPos into a falling block entity, which removes it from
                // its position in the world.
                FallingBlockEntity fb = FallingBlockEntity.fall(level, groundPos, state);
                // Upward speed is 0.3 to 0.6, and sideways speed on each axis is within plus or
                // minus 0.075, so blocks scatter slightly.
                double upVel = 0.3 + level.getRandom().nextDouble() * 0.3;
                double vx = (level.getRandom().nextDouble() - 0.5) * 0.15;
                double vz = (level.getRandom().nextDouble() - 0.5) * 0.15;
                fb.setDeltaMovement(vx, upVel, vz);
                fb.hurtMarked = true;
                blockCount++;
            }
        }
    }
}
