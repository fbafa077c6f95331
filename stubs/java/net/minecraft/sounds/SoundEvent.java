// Stand-in for Minecraft 26.2 (the host, not the mod): a sound.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
