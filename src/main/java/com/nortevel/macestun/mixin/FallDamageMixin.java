/*
 * Cancels fall damage to server players in two cases by making hurtServer return false before it
 * runs. A player in WindChargedHandler.LAUNCHED_PLAYERS has exactly one fall-damage hit cancelled
 * and is removed from the set. Otherwise fall damage is cancelled whenever the main-hand item is a
 * mace carrying the heavy enchantment and the config enables that option.
 */
package com.nortevel.macestun.mixin;

import com.nortevel.macestun.HeavyHandler;
import com.nortevel.macestun.MaceStunConfig;
import com.nortevel.macestun.WindChargedHandler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class FallDamageMixin {

    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void negateFallDamageForLaunched(ServerLevel level, DamageSource source,
                                              float amount, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof ServerPlayer player)) return;
        if (!source.is(DamageTypes.FALL)) return;

        // The latch is consumed before the main-hand check, so it is cleared even if the player no
        // longer holds a mace when landing.
        if (WindChargedHandler.LAUNCHED_PLAYERS.contains(player.getUUID())) {
            WindChargedHandler.LAUNCHED_PLAYERS.remove(player.getUUID());
            // Returning false from hurtServer means no damage is taken.
            cir.setReturnValue(false);
            return;
        }

        ItemStack mainHand = player.getMainHandItem();
        // Only the main hand is checked, so a heavy mace in the off hand gives no protection.
        if (!(mainHand.getItem() instanceof MaceItem)) return;

        int heavyLevel = HeavyHandler.getLevel(level, mainHand);
        MaceStunConfig cfg = MaceStunConfig.get();
        if (heavyLevel > 0 && cfg.heavyEnabled && cfg.heavyNegateFallDamage) {
            cir.setReturnValue(false);
        }
    }
}
