// Stand-in for a player's server connection; packets to the client are accepted and go nowhere.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    /**
     * Drops the packet; Minecraft's sends it to the client.
     */
    public void send(Packet<?> packet) {
    }
}
