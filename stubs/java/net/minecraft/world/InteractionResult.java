// Stand-in for Minecraft 26.2 (the host, not the mod): the outcome of an interaction.
package net.minecraft.world;

public enum InteractionResult {
    PASS, SUCCESS, FAIL
}
