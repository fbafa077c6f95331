// Stand-in for Minecraft 26.2 (the host, not the mod): a kind of damage.
package net.minecraft.world.damagesource;

public class DamageType {
}
