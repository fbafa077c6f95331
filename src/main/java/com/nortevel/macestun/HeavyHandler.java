package com.nortevel.macestun;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;

public class HeavyHandler {

    /** Returns the Heavy enchantment level on this item (0 if absent). */
    public static int getLevel(ServerLevel level, ItemStack stack) {
        Optional<Holder.Reference<Enchantment>> entry =
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                        .get(ModEnchantments.HEAVY);
        return entry.isEmpty() ? 0 : EnchantmentHelper.getItemEnchantmentLevel(entry.get(), stack);
    }

    /**
     * Called every server tick per player. If the player is holding a Heavy Mace and falling,
     * increases their downward velocity.
     */
    public static void tickFallSpeed(ServerPlayer player) {
        // Elytra flight, water and standing on ground are all exempt.
        if (player.onGround() || player.isFallFlying() || player.isInWater()) return;

        Vec3 motion = player.getDeltaMovement();
        if (motion.y >= 0) return; // not falling

        ItemStack mainHand = player.getMainHandItem();
        // Only a mace in the main hand counts.
        if (!(mainHand.getItem() instanceof MaceItem)) return;

        ServerLevel level = player.level();
        int lvl = getLevel(level, mainHand);
        MaceStunConfig cfg = MaceStunConfig.get();
        if (lvl <= 0 || !cfg.heavyEnabled) return;

        // Accelerate downward each tick (negative y = downward)
        double extraDownSpeed = lvl * cfg.heavyFallSpeedPerLevel;
        // The extra speed stacks every tick on top of normal gravity. For example, lvl 3 at 0.02
        // per level adds 0.06 per tick.
        player.setDeltaMovement(motion.x, motion.y - extraDownSpeed, motion.z);
        player.hurtMarked = true; // force sync to client
        // The client moves its own player, so the new velocity must be sent to it directly.
        player.connection.send(new ClientboundSetEntityMotionPacket(player));
    }
}
