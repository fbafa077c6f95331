// Stand-in for Minecraft 26.2 (the host, not the mod): a player: item cooldowns, and the attack that deals the weapon's damage and
// its getAttackDamageBonus through hurtServer.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    protected Player(EntityType<?> type, Level level) {
        super(type, level, 0);
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    /** The attack itself, after the attack callbacks let it go ahead. */
    public void attack(Entity target) {
        if (!(target instanceof LivingEntity living) || !(level instanceof ServerLevel serverLevel)) return;
        ItemStack weapon = getMainHandItem();
        DamageSource source = serverLevel.damageSources().playerAttack(this);
        float damage = 1 + weapon.getItem().getAttackDamage();
        damage += weapon.getItem().getAttackDamageBonus(target, damage, source);
        living.hurtServer(serverLevel, source, damage);
    }
}
