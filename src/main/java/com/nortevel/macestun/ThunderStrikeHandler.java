/*
 * Provides the Thunder Strike level lookup and lightning spawning. strikeLightning spawns base +
 * per-level·level bolts at the target's height. The first lands exactly on the target and the rest
 * are scattered at random within a square of side thunderScatter centred on it. A count of zero or
 * less spawns nothing.
 */
package com.nortevel.macestun;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class ThunderStrikeHandler {

    public static int getLevel(ServerLevel level, ItemStack stack) {
        var entry = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(ModEnchantments.THUNDER_STRIKE);
        return entry.isEmpty() ? 0
                : EnchantmentHelper.getItemEnchantmentLevel(entry.get(), stack);
    }

    public static void strikeLightning(ServerLevel level, LivingEntity target, int lvl) {
        MaceStunConfig cfg = MaceStunConfig.get();
        // E.g. a base of 1 with 1 per level at level 3 gives 4 bolts.
        int bolts = cfg.thunderBoltsBase + (lvl * cfg.thunderBoltsPerLevel);

        // First bolt hits the target directly; the rest are scattered around it
        for (int i = 0; i < bolts; i++) {
            LightningBolt lightning = new LightningBolt(EntityTypes.LIGHTNING_BOLT, level);
            // Each offset falls in [-scatter/2, scatter/2).
            double offsetX = i == 0 ? 0 : (level.getRandom().nextDouble() - 0.5) * cfg.thunderScatter;
            double offsetZ = i == 0 ? 0 : (level.getRandom().nextDouble() - 0.5) * cfg.thunderScatter;
            // Every bolt uses the target's Y, even when scattered over uneven ground.
            lightning.snapTo(target.getX() + offsetX, target.getY(), target.getZ() + offsetZ);
            level.addFreshEntity(lightning);
        }
    }
}
