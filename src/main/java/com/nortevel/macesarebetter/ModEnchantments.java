/*
 * Registry keys for the mod's enchantments under the mod namespace. Handlers resolve these against
 * the level's registry at runtime, so an enchantment missing from the registry just resolves to
 * empty.
 */
package com.nortevel.macesarebetter;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public class ModEnchantments {
    public static final ResourceKey<Enchantment> SMASH_ATTACK        = key("smash_attack");
    public static final ResourceKey<Enchantment> THUNDER_STRIKE      = key("thunder_strike");
    public static final ResourceKey<Enchantment> FEATHERWEIGHT        = key("featherweight");
    public static final ResourceKey<Enchantment> ECHO_BLAST          = key("echo_blast");
    public static final ResourceKey<Enchantment> WIND_CHARGED        = key("wind_charged");
    public static final ResourceKey<Enchantment> HEAVY               = key("heavy");
    public static final ResourceKey<Enchantment> FRAME_PERFECT       = key("frame_perfect");
    public static final ResourceKey<Enchantment> GRAVITATIONAL_PULL  = key("gravitational_pull");
    public static final ResourceKey<Enchantment> QUAKE               = key("quake");
    public static final ResourceKey<Enchantment> RAPTURE             = key("rapture");

    /**
     * Builds a key in the enchantment registry; for example, "quake" becomes
     * maces_are_better:quake.
     */
    private static ResourceKey<Enchantment> key(String path) {
        return ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MacesAreBetter.MOD_ID, path));
    }
}
