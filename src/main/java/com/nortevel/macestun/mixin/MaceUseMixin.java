/*
 * Handles right-clicking a mace with the wind-charged enchantment on the server. It hooks the
 * start of Item.use, calls WindChargedHandler.launchPlayer for a server player when the
 * enchantment level is above 0 and the config enables it, and makes use return SUCCESS.
 */
package com.nortevel.macestun.mixin;

import com.nortevel.macestun.MaceStunConfig;
import com.nortevel.macestun.WindChargedHandler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public class MaceUseMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void onUseWindCharged(Level world, Player user, InteractionHand hand,
                                   CallbackInfoReturnable<InteractionResult> cir) {
        // Server only; this also makes the ServerLevel cast below valid.
        if (world.isClientSide()) return;

        ItemStack stack = user.getItemInHand(hand);
        if (!(stack.getItem() instanceof MaceItem)) return;

        ServerLevel level = (ServerLevel) world;
        int windLevel = WindChargedHandler.getLevel(level, stack);
        // Unenchanted maces fall through to the normal use behaviour.
        if (windLevel <= 0) return;

        if (!MaceStunConfig.get().windChargedEnabled) return;
        if (!(user instanceof ServerPlayer serverPlayer)) return;

        // launchPlayer may do nothing if the mace is on cooldown, yet SUCCESS is still returned,
        // so the normal use result is replaced either way.
        WindChargedHandler.launchPlayer(level, serverPlayer, stack, windLevel);
        cir.setReturnValue(InteractionResult.SUCCESS);
    }
}
