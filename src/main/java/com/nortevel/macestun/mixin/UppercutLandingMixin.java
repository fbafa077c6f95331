/*
 * Detects when an entity listed in MaceUppercutHandler.UPPERCUTTED_ENTITIES lands, at the end of
 * each server tick, and then removes it from the list and calls applyLandingStun. The per-entity
 * flag records that the entity has been airborne, so it cannot count as landed on the tick it is
 * hit while still on the ground. A landing counts either with a fall distance above 0.5 or, after
 * leaving the ground, with a fall distance of exactly 0. An entity stays listed until one of these
 * happens.
 */
package com.nortevel.macestun.mixin;

import com.nortevel.macestun.MaceUppercutHandler;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class UppercutLandingMixin {

    /** Set once an uppercut entity is seen off the ground, so it cannot land before it leaves. */
    @Unique
    private boolean macestun$leftGround;

    @Inject(method = "tick", at = @At("TAIL"))
    private void checkUppercutLanding(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.level().isClientSide()) return;

        int entityId = self.getId();
        if (!MaceUppercutHandler.UPPERCUTTED_ENTITIES.contains(entityId)) return;
        // Set on any airborne tick while listed, and only cleared when a landing is handled.
        if (!self.onGround()) macestun$leftGround = true;

        // standard landing after having actually fallen
        if (self.onGround() && self.fallDistance > 0.5) {
            MaceUppercutHandler.UPPERCUTTED_ENTITIES.remove(entityId);
            // Clearing the flag here stops the second check below from firing a second stun on the
            // same tick.
            macestun$leftGround = false;
            MaceUppercutHandler.applyLandingStun(self);

            if (self.level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.CLOUD,
                        self.getX(), self.getY(), self.getZ(), 10, 0.5, 0.2, 0.5, 0.05);
            }
        }
        // also land when back on ground with no recorded fall distance
        if (self.onGround() && self.fallDistance == 0.0 && macestun$leftGround) {
            MaceUppercutHandler.UPPERCUTTED_ENTITIES.remove(entityId);
            macestun$leftGround = false;
            MaceUppercutHandler.applyLandingStun(self);
        }
    }
}
