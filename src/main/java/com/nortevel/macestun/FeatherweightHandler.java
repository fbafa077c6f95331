/*
 * Tells whether an item stack carries the mod's Featherweight enchantment, resolving the
 * enchantment through the server level's enchantment registry.
 */
package com.nortevel.macestun;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class FeatherweightHandler {

    /** Returns true if the given item has the Featherweight enchantment. */
    public static boolean hasCurse(ServerLevel level, ItemStack stack) {
        Optional<Holder.Reference<Enchantment>> entry =
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                        .get(ModEnchantments.FEATHERWEIGHT);
        // Any level above 0 counts; if the enchantment is not registered in this level, isPresent
        // short-circuits and the answer is false.
        return entry.isPresent() && EnchantmentHelper.getItemEnchantmentLevel(entry.get(), stack) > 0;
    }

}
