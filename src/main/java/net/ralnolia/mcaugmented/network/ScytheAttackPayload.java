/*
 * Carries a client's request for a scythe attack to the server. The payload has no fields, so
 * every packet of this type is the shared INSTANCE. Registration on the mod bus binds the type ID,
 * codec and handler under protocol version "1". The handler launches a wave only for a server
 * player whose main hand holds a ScytheItem.
 */
package net.ralnolia.mcaugmented.network;

import net.ralnolia.mcaugmented.gameplay.item.weapon.scythe.ScytheWaveHandler;
import net.ralnolia.mcaugmented.item.ScytheItem;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "mc_augmented", bus = EventBusSubscriber.Bus.MOD)
public record ScytheAttackPayload() implements CustomPacketPayload {
    public static final ScytheAttackPayload INSTANCE = new ScytheAttackPayload();

    public static final Type<ScytheAttackPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("mc_augmented", "scythe_attack"));

    /**
     * A unit codec writes no bytes and returns INSTANCE on decode.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ScytheAttackPayload> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        // playToServer accepts this payload only in the client-to-server direction.
        registrar.playToServer(
                TYPE,
                STREAM_CODEC,
                (payload, context) -> handle(payload, context)
        );
    }

    private static void handle(ScytheAttackPayload payload, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            // The packet carries no data, so the server checks the held item itself and ignores
            // the request when it is not a scythe.
            if (!(player.getMainHandItem().getItem() instanceof ScytheItem)) {
                return;
            }
            ScytheWaveHandler.tryLaunch(player);
        }
    }
}
