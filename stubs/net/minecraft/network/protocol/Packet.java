// Stand-in for Minecraft's packet type; packets to clients are accepted and go nowhere.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
