package com.lansanor.grapplehookmod.network;

import com.lansanor.grapplehookmod.network.payload.GrappleAttachedS2C;
import com.lansanor.grapplehookmod.network.payload.GrappleDetachedS2C;
import com.lansanor.grapplehookmod.network.payload.UseGrappleHookC2S;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/**
 * registerPayloads must run on both client and server before any of these packets is sent. Each ID
 * must map to the same codec on both sides.
 */
public final class GrappleNetworking {

    private GrappleNetworking() {
    }

    /**
     * Registro de los payloads de red del gancho.
     */
    public static void registerPayloads() {
        // serverbound/clientbound decide si el paquete se puede enviar desde el
        // cliente (serverboundPlay) o servidor (clientboundPlay).

        // Cliente → Servidor: "ha lanzado el gancho (mano 0/1)"
        PayloadTypeRegistry.serverboundPlay().register(
                UseGrappleHookC2S.ID,
                UseGrappleHookC2S.CODEC
        );

        // Servidor → Cliente: "se ha enganchado en este punto"
        PayloadTypeRegistry.clientboundPlay().register(
                GrappleAttachedS2C.ID,
                GrappleAttachedS2C.CODEC
        );

        // Servidor → Cliente: "el gancho se ha soltado"
        PayloadTypeRegistry.clientboundPlay().register(
                GrappleDetachedS2C.ID,
                GrappleDetachedS2C.CODEC
        );
    }
}
