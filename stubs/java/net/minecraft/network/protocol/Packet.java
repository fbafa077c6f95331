// Stand-in for Minecraft 26.2 (the host, not the mod): a packet the server sends to a client; kind() is what the console counts it by.
package net.minecraft.network.protocol;

public interface Packet {
    String kind();
}
