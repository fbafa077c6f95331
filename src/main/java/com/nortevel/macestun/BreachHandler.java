/*
 * Reads the Breach enchantment level from an item stack by resolving the enchantment through the
 * server level's registry, so callers get a plain integer.
 */
package com.nortevel.macestun;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

public class BreachHandler {

    /** Returns the Breach enchantment level on this item (0 if absent). */
    public static int getLevel(ServerLevel level, ItemStack stack) {
        Optional<Holder.Reference<Enchantment>> entry =
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                        .get(Enchantments.BREACH);
        // An unregistered Breach key yields 0 rather than an exception; only a missing enchantment
        // registry makes lookupOrThrow throw.
        return entry.isEmpty() ? 0 : EnchantmentHelper.getItemEnchantmentLevel(entry.get(), stack);
    }
}
