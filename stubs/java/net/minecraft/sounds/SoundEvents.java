// Stand-in for Minecraft 26.2 (the host, not the mod): the game's sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * Sounds are only built from their ids here; the game also registers each one.
 */
public class SoundEvents {
    public static final SoundEvent ANVIL_LAND = register("block.anvil.land");
    public static final SoundEvent BREEZE_SHOOT = register("entity.breeze.shoot");
    public static final SoundEvent GENERIC_EXPLODE = register("entity.generic.explode");
    public static final SoundEvent SHIELD_BREAK = register("item.shield.break");
    public static final SoundEvent WARDEN_SONIC_BOOM = register("entity.warden.sonic_boom");
    public static final SoundEvent WARDEN_SONIC_CHARGE = register("entity.warden.sonic_charge");

    private static SoundEvent register(String name) {
        return new SoundEvent(Identifier.withDefaultNamespace(name));
    }
}
