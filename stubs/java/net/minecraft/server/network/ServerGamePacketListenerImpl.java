// Stand-in for Minecraft 26.2 (the host, not the mod): a player's connection. What it sends is counted for the console, and a client
// attached to it (the local one) receives it.
package net.minecraft.server.network;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    /** Packets sent to every player since the console last asked, by kind. */
    public static final Map<String, Integer> SENT = new TreeMap<>();
    public Consumer<Packet> client;

    public void send(Packet packet) {
        SENT.merge(packet.kind(), 1, Integer::sum);
        if (client != null) client.accept(packet);
    }
}
