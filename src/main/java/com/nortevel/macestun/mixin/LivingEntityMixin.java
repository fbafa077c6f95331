/*
 * Adds two mace effects to damage taken by any living entity. breachShieldBeforeDamage runs before
 * hurtServer's own logic; when the attacker's main-hand mace carries breach and the target blocks
 * with a shield, it lowers the shield, starts a cooldown for players, plays a break sound and
 * damages the shield. heavyBreachSwap adjusts the result of armor absorption. It applies only when
 * the attacker now holds a heavy mace but the damage source's weapon is not a mace. It then adds
 * flat damage and gives back part of what armor removed.
 */
package com.nortevel.macestun.mixin;

import com.nortevel.macestun.BreachHandler;
import com.nortevel.macestun.HeavyHandler;
import com.nortevel.macestun.MaceStunConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.ShieldItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class LivingEntityMixin {

    @Inject(method = "hurtServer", at = @At("HEAD"))
    private void breachShieldBeforeDamage(ServerLevel level, DamageSource source,
                                           float amount, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;

        // Needs a living attacker holding a mace; projectiles or attacks with no entity are
        // ignored.
        if (!(source.getEntity() instanceof LivingEntity attacker)) return;
        ItemStack weapon = attacker.getMainHandItem();
        if (!(weapon.getItem() instanceof MaceItem)) return;
        if (!self.isBlocking()) return;

        int breachLevel = BreachHandler.getLevel(level, weapon);
        MaceStunConfig cfg = MaceStunConfig.get();
        if (breachLevel <= 0 || !cfg.breachEnabled) return;

        // Only shields are affected; blocking with any other item, or an empty stack, leaves the
        // hit unchanged.
        ItemStack blockingItem = self.getItemBlockingWith();
        if (blockingItem.isEmpty() || !(blockingItem.getItem() instanceof ShieldItem)) return;

        // disable shield
        self.stopUsingItem();
        if (self instanceof Player player) {
            // Only players have an item cooldown, so other mobs just lower the shield and can
            // raise it again.
            player.getCooldowns().addCooldown(blockingItem, cfg.breachShieldCooldownTicks);
        }

        level.playSound(null, self.getX(), self.getY(), self.getZ(),
                SoundEvents.SHIELD_BREAK, SoundSource.PLAYERS, 1.0f,
                0.8f + level.getRandom().nextFloat() * 0.4f);

        // Durability loss scales with level, e.g. breach 2 with 10 per level costs the shield 20
        // durability.
        blockingItem.hurtAndBreak(breachLevel * cfg.breachShieldDamagePerLevel, self, self.getUsedItemHand());
    }

    @Inject(method = "getDamageAfterArmorAbsorb", at = @At("RETURN"), cancellable = true)
    private void heavyBreachSwap(DamageSource source, float amount, CallbackInfoReturnable<Float> cir) {
        if (!(source.getEntity() instanceof LivingEntity attacker)) return;
        ItemStack currentHand = attacker.getMainHandItem();
        if (!(currentHand.getItem() instanceof MaceItem)) return;

        ItemStack attackWeapon = source.getWeaponItem();
        // Leaves hits dealt with a mace alone, since those are handled by the mace's own damage
        // bonus; only a non-mace or absent source weapon gets this bonus.
        if (attackWeapon != null && attackWeapon.getItem() instanceof MaceItem) return;

        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self.level() instanceof ServerLevel serverLevel)) return;

        int heavyLevel = HeavyHandler.getLevel(serverLevel, currentHand);
        MaceStunConfig cfg = MaceStunConfig.get();
        if (heavyLevel <= 0 || !cfg.heavyEnabled) return;

        float currentDamage = cir.getReturnValue();
        currentDamage += heavyLevel * (float) cfg.heavyBonusDamagePerLevel;
        // Armor reduction is taken from the original return value, before the flat bonus is added.
        float armorReduction = amount - cir.getReturnValue();
        // Capped at 1.0, so at most all of the armor reduction is restored.
        float bypassPercent = Math.min(heavyLevel * (float) cfg.heavyArmorBypassPerLevel, 1.0f);
        // Example: amount 10, return 6, heavy 2, bonus 1 and bypass 0.25 per level give 6 + 2 = 8,
        // reduction 4, bypass 0.5, final 10.
        currentDamage += armorReduction * bypassPercent;
        cir.setReturnValue(currentDamage);
    }
}
