// Stand-in for Minecraft 26.2 (the host, not the mod): an enchantment read from its data file.
package net.minecraft.world.item.enchantment;

public record Enchantment(int maxLevel) {
}
