package com.nortevel.macestun;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

public class DensityHandler {

    /**
     * One fixed ID lets every hit find, replace and later remove the same modifier.
     */
    private static final Identifier ARMOR_REDUCTION_ID =
            Identifier.fromNamespaceAndPath(MaceStunMod.MOD_ID, "density_armor_reduction");

    /** Returns the Density enchantment level on this item (0 if absent). */
    public static int getLevel(ServerLevel level, ItemStack stack) {
        Optional<Holder.Reference<Enchantment>> entry =
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                        .get(Enchantments.DENSITY);
        return entry.isEmpty() ? 0 : EnchantmentHelper.getItemEnchantmentLevel(entry.get(), stack);
    }

    /**
     * Reduces the target's armor value through a transient attribute modifier, so
     * subsequent attacks hurt more.
     *
     * Each hit adds to any reduction already applied by this modifier; the total
     * reduction is capped at the target's armor value, worn armor included.
     */
    public static void weakenArmor(ServerLevel level, LivingEntity target, int lvl) {
        AttributeInstance armorAttribute = target.getAttribute(Attributes.ARMOR);
        if (armorAttribute == null) return;

        MaceStunConfig cfg = MaceStunConfig.get();
        // The amount is negative. For example, base 1.0, per level 0.5 and lvl 2 give -2.0 armor
        // per hit.
        double reductionPerHit =
                -(cfg.densityArmorReductionBase + lvl * cfg.densityArmorReductionPerLevel);

        // Read existing reduction from our specific modifier ID — if present, build on it
        AttributeModifier existing = armorAttribute.getModifier(ARMOR_REDUCTION_ID);
        double currentReduction = 0.0;
        if (existing != null) {
            currentReduction = existing.amount();
            // An attribute instance holds one modifier per ID, so the old one is removed before
            // the summed amount is added back.
            armorAttribute.removeModifier(ARMOR_REDUCTION_ID);
        }

        // Cap the reduction at the armor value without this modifier, which was removed above
        double newReduction = currentReduction + reductionPerHit;
        // With armor 4 and -2.0 per hit, the third hit stays at -4.
        double currentArmor = armorAttribute.getValue();
        if (newReduction < -currentArmor) {
            newReduction = -currentArmor;
        }

        AttributeModifier modifier = new AttributeModifier(
                ARMOR_REDUCTION_ID,
                newReduction,
                AttributeModifier.Operation.ADD_VALUE
        );
        // The modifier is transient, so the reduction is not saved with the entity.
        armorAttribute.addTransientModifier(modifier);
    }

    /** Removes any Density armor reduction from this entity. */
    public static void removeArmorReduction(LivingEntity target) {
        AttributeInstance armorAttribute = target.getAttribute(Attributes.ARMOR);
        if (armorAttribute != null) {
            armorAttribute.removeModifier(ARMOR_REDUCTION_ID);
        }
    }
}
