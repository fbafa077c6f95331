// Stand-in for Minecraft 26.2 (the host, not the mod): a status effect.
package net.minecraft.world.effect;

public class MobEffect {
}
