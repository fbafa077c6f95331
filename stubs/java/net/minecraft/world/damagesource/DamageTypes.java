// Stand-in for Minecraft 26.2 (the host, not the mod): the damage kinds the host deals.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DamageTypes {
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> FALLING_BLOCK = key("falling_block");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> SONIC_BOOM = key("sonic_boom");

    private static ResourceKey<DamageType> key(String name) {
        ResourceKey<Registry<DamageType>> registry = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("damage_type"));
        return ResourceKey.create(registry, Identifier.withDefaultNamespace(name));
    }
}
