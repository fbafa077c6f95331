/*
 * Changes the mace's smash and damage rules on the server. raptureAlwaysSmash makes canSmashAttack
 * return true for a rapture mace when the config enables both rapture and always-smash, bypassing
 * vanilla's checks. modifyDamage rewrites the bonus damage returned by getAttackDamageBonus using
 * the rapture, featherweight and heavy settings.
 */
package com.nortevel.macestun.mixin;

import com.nortevel.macestun.FeatherweightHandler;
import com.nortevel.macestun.HeavyHandler;
import com.nortevel.macestun.MaceStunConfig;
import com.nortevel.macestun.RaptureHandler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MaceItem.class)
public class MaceItemMixin {

    @Inject(method = "canSmashAttack", at = @At("HEAD"), cancellable = true)
    private static void raptureAlwaysSmash(LivingEntity attacker, CallbackInfoReturnable<Boolean> cir) {
        ItemStack mainHand = attacker.getMainHandItem();
        if (!(mainHand.getItem() instanceof MaceItem)) return;
        MaceStunConfig cfg = MaceStunConfig.get();
        if (!cfg.raptureEnabled || !cfg.raptureAlwaysSmash) return;
        // On the client the vanilla answer is kept, since the enchantment lookup needs a
        // ServerLevel.
        if (!(attacker.level() instanceof ServerLevel serverLevel)) return;
        if (RaptureHandler.hasRapture(serverLevel, mainHand)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "getAttackDamageBonus", at = @At("RETURN"), cancellable = true)
    private void modifyDamage(Entity target, float baseAttackDamage, DamageSource damageSource,
                               CallbackInfoReturnable<Float> cir) {
        if (!(damageSource.getEntity() instanceof LivingEntity attacker)) return;
        ItemStack mainHand = attacker.getMainHandItem();
        if (!(target.level() instanceof ServerLevel serverLevel)) return;

        MaceStunConfig cfg = MaceStunConfig.get();
        // The order matters: rapture sets a floor, then featherweight and heavy scale it, so the
        // floor itself gets scaled.
        float damage = cir.getReturnValue();

        if (cfg.raptureEnabled && RaptureHandler.hasRapture(serverLevel, mainHand)) {
            // Example: vanilla bonus 2 with raptureMinDamage 5 becomes 5; featherweight 0.5 makes
            // it 2.5; heavy 2 at 0.25 per level multiplies by 1.5 to give 3.75.
            damage = Math.max(damage, (float) cfg.raptureMinDamage);
        }
        if (cfg.featherweightEnabled && FeatherweightHandler.hasCurse(serverLevel, mainHand)) {
            damage *= (float) cfg.featherweightDamageMultiplier;
        }
        int heavyLevel = HeavyHandler.getLevel(serverLevel, mainHand);
        if (heavyLevel > 0 && cfg.heavyEnabled) {
            damage *= (1.0f + heavyLevel * (float) cfg.heavyDamageMultiplierPerLevel);
        }

        cir.setReturnValue(damage);
    }
}
