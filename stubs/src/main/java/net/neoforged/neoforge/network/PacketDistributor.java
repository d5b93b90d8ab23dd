// Stand-in for the game's PacketDistributor: plain, only what the mod calls.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    // No connection in the stand-in: the payload reaches the server handler at once, sent by the host's player.
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload);
        for (CustomPacketPayload p : payloads) deliver(p);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload) {
        // The codec never runs; the handler receives the sent object itself.
        PayloadRegistrar.Registration<?> reg = PayloadRegistrar.TO_SERVER.get(payload.type().id());
        if (reg == null) throw new IllegalStateException("No server handler for payload " + payload.type().id());
        var player = StandInHost.current().player;
        ((IPayloadHandler<T>) reg.handler()).handle(payload, () -> player);
    }
}
