// Stand-in for Minecraft 26.2 (the host, not the mod): a shield.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(String name, int maxDamage) {
        super(name, maxDamage, 0);
    }
}
