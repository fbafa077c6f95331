/*
 * Implements the Smash Attack enchantment. launchBlocks picks columns in a disc under the target,
 * thinning them at random toward the edge. For each column it finds the highest usable block
 * within three blocks up or down, skips protected and unbreakable blocks, and turns the rest into
 * falling-block entities. These are thrown upward and outward and damage entities they land on.
 */
package com.nortevel.macestun;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class SmashAttackHandler {

    public static int getSmashAttackLevel(ServerLevel level, ItemStack stack) {
        var entry = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(ModEnchantments.SMASH_ATTACK);
        return entry.isEmpty() ? 0
                : EnchantmentHelper.getItemEnchantmentLevel(entry.get(), stack);
    }

    public static void launchBlocks(ServerLevel level, LivingEntity target, int lvl) {
        MaceStunConfig cfg = MaceStunConfig.get();
        // E.g. a base of 2 with 1 per level at level 3 gives a radius of 5.
        int radius = cfg.smashBaseRadius + (lvl * cfg.smashRadiusPerLevel);
        // Centred on the block under the target's feet.
        BlockPos center = target.blockPosition().below();

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx * dx + dz * dz > radius * radius) continue;

                // Blocks further from the centre are randomly thinned out
                double distFactor = Math.sqrt(dx * dx + dz * dz) / radius;
                if (distFactor > 0.3 && level.getRandom().nextDouble() > (1.0 - distFactor * 0.6))
                    continue;

                // Searches from three blocks above to three below the centre's height in this
                // column.
                BlockPos groundPos = findTopSolidBlock(level, center.offset(dx, 0, dz));
                if (groundPos == null) continue;

                BlockState state = level.getBlockState(groundPos);
                if (shouldSkipBlock(level, groundPos, state)) continue;

                // Turns the block into a falling-block entity.
                FallingBlockEntity fb = FallingBlockEntity.fall(level, groundPos, state);
                // Damage per block fallen, with the cap at 20 + 5·level, e.g. 30 at level 2.
                fb.setHurtsEntities(
                        (float)(cfg.smashBlockDamageBase + lvl * cfg.smashBlockDamagePerLevel),
                        20 + lvl * 5
                );

                // Up to 0.3 extra random lift per block so they don't rise in lockstep.
                double up = cfg.smashLaunchVelocityBase + (lvl * cfg.smashLaunchVelocityPerLevel)
                        + level.getRandom().nextDouble() * 0.3;
                double spread = cfg.smashSpreadBase + (lvl * cfg.smashSpreadPerLevel);
                // Horizontal speed scales with the column's offset, so outer blocks fly farther;
                // the centre column rises straight up. The 0.8 to 1.2 factor jitters each axis.
                double vx = dx * spread * (0.8 + level.getRandom().nextDouble() * 0.4);
                double vz = dz * spread * (0.8 + level.getRandom().nextDouble() * 0.4);

                fb.setDeltaMovement(vx, up, vz);
                // Marks the entity so its new velocity is sent to clients.
                fb.hurtMarked = true;
            }
        }
    }

    private static BlockPos findTopSolidBlock(ServerLevel level, BlockPos searchPos) {
        // Scans downward, so the first hit is the highest match; blocks with negative destroy
        // speed are passed over, and null means nothing usable in all seven positions.
        for (int dy = 3; dy >= -3; dy--) {
            BlockPos pos = searchPos.offset(0, dy, 0);
            BlockState state = level.getBlockState(pos);
            if (state.isAir() || state.liquid()) continue;
            if (state.getDestroySpeed(level, pos) >= 0.0f) return pos;
        }
        return null;
    }

    private static boolean shouldSkipBlock(ServerLevel level, BlockPos pos, BlockState state) {
        if (state.isAir() || state.liquid()) return true;
        if (state.getBlock() == Blocks.BEDROCK
            || state.getBlock() == Blocks.END_PORTAL_FRAME
            || state.getBlock() == Blocks.END_PORTAL
            || state.getBlock() == Blocks.SPAWNER) return true;
        // Any block with a block entity is left in place.
        if (state.hasBlockEntity()) return true;
        // Negative destroy speed marks unbreakable blocks.
        return state.getDestroySpeed(level, pos) < 0.0f;
    }
}
