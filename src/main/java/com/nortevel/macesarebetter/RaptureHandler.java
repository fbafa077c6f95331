/*
 * Reports whether a stack carries the Rapture enchantment at a level above zero, returning false
 * when the key is absent from the registry.
 */
package com.nortevel.macesarebetter;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class RaptureHandler {

    public static boolean hasRapture(ServerLevel level, ItemStack stack) {
        Optional<Holder.Reference<Enchantment>> entry = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT).get(ModEnchantments.RAPTURE);
        return !entry.isEmpty() && EnchantmentHelper.getItemEnchantmentLevel(entry.get(), stack) > 0;
    }
}
