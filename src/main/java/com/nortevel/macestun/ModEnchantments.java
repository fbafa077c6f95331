/*
 * Defines the resource keys that name the mod's enchantments in the MOD_ID namespace. The keys
 * only identify registry entries. Handlers look each key up in the server's enchantment registry
 * at runtime and treat a missing entry as level 0 or absent.
 */
package com.nortevel.macestun;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public class ModEnchantments {

    private static ResourceKey<Enchantment> key(String path) {
        // Called from the field initializers below; it reads only MOD_ID, a compile-time constant,
        // so initialisation order does not matter.
        return ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MaceStunMod.MOD_ID, path));
    }

    public static final ResourceKey<Enchantment> SMASH_ATTACK      = key("smash_attack");
    public static final ResourceKey<Enchantment> THUNDER_STRIKE    = key("thunder_strike");
    public static final ResourceKey<Enchantment> FEATHERWEIGHT     = key("featherweight");
    public static final ResourceKey<Enchantment> ECHO_BLAST        = key("echo_blast");
    public static final ResourceKey<Enchantment> WIND_CHARGED      = key("wind_charged");
    public static final ResourceKey<Enchantment> HEAVY             = key("heavy");
    public static final ResourceKey<Enchantment> FRAME_PERFECT     = key("frame_perfect");
    public static final ResourceKey<Enchantment> GRAVITATIONAL_PULL = key("gravitational_pull");
    public static final ResourceKey<Enchantment> QUAKE             = key("quake");
    public static final ResourceKey<Enchantment> RAPTURE           = key("rapture");
}
