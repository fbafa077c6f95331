/*
 * Reports whether a stack carries the Rapture enchantment at any level above zero, returning false
 * when the enchantment is missing from the server's registry.
 */
package com.nortevel.macestun;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Lookup for the Rapture enchantment on a Mace.
 */
public class RaptureHandler {

    public static boolean hasRapture(ServerLevel level, ItemStack stack) {
        var entry = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(ModEnchantments.RAPTURE);
        if (entry.isEmpty()) return false;
        return EnchantmentHelper.getItemEnchantmentLevel(entry.get(), stack) > 0;
    }
}
