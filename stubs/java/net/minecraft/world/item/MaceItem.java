// Stand-in for Minecraft 26.2 (the host, not the mod): the mace: the game's smash rule and smash damage bonus.
package net.minecraft.world.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class MaceItem extends Item {
    public MaceItem(String name, int maxDamage, float attackDamage) {
        super(name, maxDamage, attackDamage);
    }

    public static boolean canSmashAttack(LivingEntity attacker) {
        return attacker.fallDistance > 1.5 && !attacker.isFallFlying();
    }

    /** 4 per block fallen up to 3, 2 per block up to 8, then 1 per block. */
    @Override
    public float getAttackDamageBonus(Entity target, float damage, DamageSource source) {
        if (!(source.getEntity() instanceof LivingEntity attacker) || !canSmashAttack(attacker)) return 0;
        double fall = attacker.fallDistance;
        if (fall <= 3) return (float) (4 * fall);
        if (fall <= 8) return (float) (12 + 2 * (fall - 3));
        return (float) (22 + fall - 8);
    }
}
