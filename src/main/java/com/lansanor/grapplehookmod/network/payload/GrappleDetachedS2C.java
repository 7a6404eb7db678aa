/*
 * Tells a client that a given player's hook has let go; the UUID is the only field it carries.
 */
package com.lansanor.grapplehookmod.network.payload;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Holds only the UUID, so the receiver must identify the player by looking it up.
 */
public record GrappleDetachedS2C(UUID playerId) implements CustomPacketPayload {

    // id único del paquete
    public static final Type<GrappleDetachedS2C> ID =
            new Type<>(Identifier.fromNamespaceAndPath("grapplehookmod", "grapple_detached"));

    /**
     * Para este paquete solo necesitamos el UUID del jugador.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GrappleDetachedS2C> CODEC =
            StreamCodec.composite(
                    UUIDUtil.STREAM_CODEC, GrappleDetachedS2C::playerId,
                    GrappleDetachedS2C::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Returns the shared ID that matches this payload's clientbound registration.
        return ID;
    }
}
