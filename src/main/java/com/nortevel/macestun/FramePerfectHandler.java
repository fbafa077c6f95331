package com.nortevel.macestun;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class FramePerfectHandler {

    /**
     * Holds the remaining invulnerable ticks per player UUID, shared by all levels because the map
     * is static.
     */
    private static final Map<UUID, Integer> INVINCIBLE_PLAYERS = new HashMap<>();

    /** Returns the Frame Perfect enchantment level on this item (0 if absent). */
    public static int getLevel(ServerLevel level, ItemStack stack) {
        Optional<Holder.Reference<Enchantment>> entry =
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                        .get(ModEnchantments.FRAME_PERFECT);
        return entry.isEmpty() ? 0 : EnchantmentHelper.getItemEnchantmentLevel(entry.get(), stack);
    }

    /**
     * Makes the player invulnerable for a number of ticks that scales with the enchantment level.
     */
    public static void grantInvincibility(ServerPlayer player, int lvl) {
        int ticks = lvl * MaceStunConfig.get().framePerfectTicksPerLevel;
        player.setInvulnerable(true);
        // A new grant replaces any remaining count rather than adding to it.
        INVINCIBLE_PLAYERS.put(player.getUUID(), ticks);
    }

    /**
     * Counts down the player's remaining invincibility and clears it when it runs out.
     */
    public static void tick(ServerPlayer player) {
        UUID uuid = player.getUUID();
        Integer remaining = INVINCIBLE_PLAYERS.get(uuid);
        if (remaining != null) {
            // A count of N keeps the flag through N-1 calls and clears it on the Nth. A count of 0
            // or less, as from level 0, clears on the first call.
            if (remaining <= 1) {
                player.setInvulnerable(false);
                INVINCIBLE_PLAYERS.remove(uuid);
            } else {
                INVINCIBLE_PLAYERS.put(uuid, remaining - 1);
            }
        }
    }

    /** Removes the player from the tracking map and ends any invincibility still counting down. */
    public static void removePlayer(ServerPlayer player) {
        if (INVINCIBLE_PLAYERS.remove(player.getUUID()) != null) player.setInvulnerable(false);
    }
}
