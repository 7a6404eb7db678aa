/*
 * Tells a client that a player's hook has attached. It carries the player's UUID, the anchor point
 * as three doubles and the hook tier as an ordinal, written in that fixed order.
 */
package com.lansanor.grapplehookmod.network.payload;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

/**
 * tierOrdinal is a GrappleTier ordinal (e.g. DIAMOND is 2), so both sides must declare the enum
 * constants in the same order.
 */
public record GrappleAttachedS2C(UUID playerId, double x, double y, double z, int tierOrdinal) implements CustomPacketPayload {

    // id único del paquete
    public static final Type<GrappleAttachedS2C> ID =
            new Type<>(Identifier.fromNamespaceAndPath("grapplehookmod", "grapple_attached"));

    /**
     * Codec de red para enviar:
     * - UUID del jugador
     * - posición del punto de anclaje (x,y,z)
     * - ordinal del tier del gancho (enum GrappleTier)
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GrappleAttachedS2C> CODEC =
            StreamCodec.composite(
                    UUIDUtil.STREAM_CODEC, GrappleAttachedS2C::playerId,
                    ByteBufCodecs.DOUBLE,        GrappleAttachedS2C::x,
                    ByteBufCodecs.DOUBLE,        GrappleAttachedS2C::y,
                    ByteBufCodecs.DOUBLE,        GrappleAttachedS2C::z,
                    ByteBufCodecs.VAR_INT,       GrappleAttachedS2C::tierOrdinal,
                    GrappleAttachedS2C::new
            );

    /**
     * Rebuilds the anchor point from the three coordinates, which travel at full double precision.
     */
    public Vec3 toVec3() {
        return new Vec3(x, y, z);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Returns the shared ID, which links this payload to the codec registered for clientbound
        // play.
        return ID;
    }
}
