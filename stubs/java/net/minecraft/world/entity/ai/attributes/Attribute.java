// Stand-in for Minecraft 26.2 (the host, not the mod): an attribute and the range its value is held in.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double min, double max) {
}
