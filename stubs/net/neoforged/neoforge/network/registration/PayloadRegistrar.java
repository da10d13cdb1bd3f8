// Stand-in for NeoForge's PayloadRegistrar: keeps the server-bound handlers by payload type and
// delivers a payload through its codec, as a round trip over the network would.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> PLAY_TO_SERVER = new ConcurrentHashMap<>();
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (PLAY_TO_SERVER.putIfAbsent(type, new Registration<>(codec, handler)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
        return this;
    }

    /** Encodes the payload, decodes it and runs the server's handler for the sending player. */
    public static void receiveOnServer(CustomPacketPayload payload, Player sender) {
        Registration<?> registration = PLAY_TO_SERVER.get(payload.type());
        if (registration == null) {
            throw new IllegalStateException("No server handler for payload " + payload.type().id());
        }
        registration.deliver(payload, sender);
    }

    private record Registration<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload, Player sender) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(sender.level().registryAccess());
            codec.encode(buffer, (T) payload);
            handler.handle(codec.decode(buffer), () -> sender);
        }
    }
}
