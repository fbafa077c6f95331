// Stand-in for Minecraft 26.2 (the host, not the mod): an item kind. Using it does nothing unless something hooks use.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The game's Item is built from properties and gets attack damage from attribute modifiers, not
 * from a fixed field.
 */
public class Item {
    private final String name;
    private final int maxDamage;
    private final float attackDamage;

    public Item(String name, int maxDamage, float attackDamage) {
        this.name = name;
        this.maxDamage = maxDamage;
        this.attackDamage = attackDamage;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public float getAttackDamageBonus(Entity target, float damage, DamageSource source) {
        return 0;
    }

    public float getAttackDamage() {
        return attackDamage;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    @Override
    public String toString() {
        return name;
    }
}
