package com.lansanor.grapplehookmod.client;

import com.lansanor.grapplehookmod.entity.ModEntities;
import com.lansanor.grapplehookmod.network.payload.GrappleAttachedS2C;
import com.lansanor.grapplehookmod.network.payload.GrappleDetachedS2C;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class GrappleHookModClient implements ClientModInitializer {

    // Si el jugador local tiene ahora la cuerda enganchada (lo lee HeldItemRendererMixin)
    public static boolean isHooked = false;

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(ModEntities.GRAPPLE_HOOK, GrappleHookRenderer::new);

        // Servidor → Cliente: un jugador se ha enganchado en este punto
        ClientPlayNetworking.registerGlobalReceiver(GrappleAttachedS2C.ID, (payload, context) -> {
            GrappleChainState.setAnchor(payload.playerId(), payload.toVec3(), payload.tierOrdinal());
            if (payload.playerId().equals(context.player().getUUID())) {
                isHooked = true;
            }
        });

        // Servidor → Cliente: la cuerda de un jugador se ha soltado
        ClientPlayNetworking.registerGlobalReceiver(GrappleDetachedS2C.ID, (payload, context) -> {
            GrappleChainState.clearAnchor(payload.playerId());
            if (payload.playerId().equals(context.player().getUUID())) {
                isHooked = false;
            }
        });

        // Al salir del mundo no queda ningún gancho "fuera" para el siguiente
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            GrappleChainState.clearAll();
            isHooked = false;
        });
    }
}
