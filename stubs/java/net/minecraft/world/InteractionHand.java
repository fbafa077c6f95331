// Stand-in for Minecraft 26.2 (the host, not the mod): the hands.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
