// Stand-in for Fabric API.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    /** Encodes the payload, records it on the player's connection and, if the client plays as them, delivers it. */
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload> codec = PayloadTypeRegistry.clientboundPlay().codec(payload.type());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        codec.encode(buf, payload);
        player.connection.send(payload);
        LocalPlayer local = Minecraft.getInstance().player;
        // Delivery is immediate, within this call, and only to a local player with that UUID.
        // Fabric sends it over the network.
        if (local != null && local.getUUID().equals(player.getUUID())) {
            ClientPlayNetworking.receive(codec.decode(buf), local);
        }
    }
}
