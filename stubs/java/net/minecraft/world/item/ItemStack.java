// Stand-in for Minecraft 26.2 (the host, not the mod): a stack of one item with its enchantments and damage; it breaks at its
// item's durability.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();
    private int damage;
    private boolean broken;

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * A broken or empty stack gives null here, unlike Minecraft, where an empty stack's item is
     * always air.
     */
    public Item getItem() {
        return broken ? null : item;
    }

    public boolean isEmpty() {
        return item == null || broken;
    }

    public Map<Holder<Enchantment>, Integer> getEnchantments() {
        return enchantments;
    }

    public int getDamageValue() {
        return damage;
    }

    public void hurtAndBreak(int amount, LivingEntity owner, InteractionHand hand) {
        if (isEmpty() || item.getMaxDamage() <= 0) return;
        damage += amount;
        if (damage >= item.getMaxDamage()) {
            broken = true;
            owner.setItemInHand(hand, EMPTY);
        }
    }
}
