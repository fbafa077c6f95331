// Stand-in for Minecraft 26.2 (the host, not the mod): sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
