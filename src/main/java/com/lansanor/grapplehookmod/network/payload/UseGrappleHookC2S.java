/*
 * Sent from client to server when the hook is used, carrying only a hand index encoded as a
 * var-int.
 */
package com.lansanor.grapplehookmod.network.payload;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * The hand is an int, not an InteractionHand; the codec passes it through unchanged, so 0 and 1
 * each take one byte.
 */
public record UseGrappleHookC2S(int hand) implements CustomPacketPayload {

    // id único del paquete
    public static final Type<UseGrappleHookC2S> ID =
            new Type<>(Identifier.fromNamespaceAndPath("grapplehookmod", "use_grapple_hook"));

    /**
     * Codec de red: escribimos/leemos un entero (la mano).
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, UseGrappleHookC2S> CODEC =
            StreamCodec.of(
                    (buf, payload) -> buf.writeVarInt(payload.hand),      // encoder
                    buf -> new UseGrappleHookC2S(buf.readVarInt())        // decoder
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Returns the shared ID under which this payload is registered for serverbound play.
        return ID;
    }
}
