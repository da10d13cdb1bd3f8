// Stand-in for NeoForge's client packet sending: payloads reach the integrated server's handlers
// as the client's player.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft minecraft = Minecraft.getInstance();
        ServerPlayer sender = minecraft.getSingleplayerServer().getPlayerList().getPlayer(minecraft.player.getUUID());
        // Each payload is handled at once on the calling thread in singleplayer, unlike NeoForge,
        // which sends it over the connection.
        PayloadRegistrar.receiveOnServer(payload, sender);
        for (CustomPacketPayload next : payloads) {
            PayloadRegistrar.receiveOnServer(next, sender);
        }
    }
}
