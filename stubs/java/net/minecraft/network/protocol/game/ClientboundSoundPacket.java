// Stand-in for Minecraft 26.2 (the host, not the mod): a sound the server plays for a client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;

public record ClientboundSoundPacket(SoundEvent sound, double x, double y, double z) implements Packet {
    @Override
    public String kind() {
        return "sound " + sound.location();
    }
}
