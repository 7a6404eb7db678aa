/*
 * Checks what the mod's two entry points register and connect, using TestGame.start and the Fabric
 * registries and events. The first test looks up the items, the creative tab contents, the entity
 * type, six sounds and three payload codecs, then checks that the level tick wears off fall grace.
 * The second follows anchors from GrapplePullComponent into the client's GrappleChainState and its
 * isHooked flag, for the local player, for another player and on disconnect. The last test encodes
 * each payload and decodes it back.
 */
package com.lansanor.grapplehookmod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.lansanor.grapplehookmod.client.GrappleChainState;
import com.lansanor.grapplehookmod.client.GrappleHookModClient;
import com.lansanor.grapplehookmod.client.GrappleHookRenderer;
import com.lansanor.grapplehookmod.component.GrapplePullComponent;
import com.lansanor.grapplehookmod.component.NoFallGraceComponent;
import com.lansanor.grapplehookmod.entity.GrappleHookEntity;
import com.lansanor.grapplehookmod.entity.ModEntities;
import com.lansanor.grapplehookmod.item.GrappleHookItem;
import com.lansanor.grapplehookmod.item.GrappleTier;
import com.lansanor.grapplehookmod.item.ModItems;
import com.lansanor.grapplehookmod.item.SpringCoilItem;
import com.lansanor.grapplehookmod.network.payload.GrappleAttachedS2C;
import com.lansanor.grapplehookmod.network.payload.GrappleDetachedS2C;
import com.lansanor.grapplehookmod.network.payload.UseGrappleHookC2S;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ModStartTest {

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("grapplehookmod", path);
    }

    private static List<Item> tab(ResourceKey<CreativeModeTab> key) {
        List<Item> output = new ArrayList<>();
        // Runs every listener registered for that tab and collects what they add, in the order
        // they add it.
        CreativeModeTabEvents.modifyOutputEvent(key).invoker().modifyOutput(output::add);
        return output;
    }

    @Test
    void modStartRegistersItemsTabsEntitySoundsPayloadsAndLevelTick() {
        // start is guarded by a static flag, so later calls in other tests do nothing.
        TestGame.start();
        for (GrappleTier tier : GrappleTier.values()) {
            assertEquals(tier, assertInstanceOf(GrappleHookItem.class, TestGame.hook(tier)).getTier());
        }
        assertInstanceOf(SpringCoilItem.class, BuiltInRegistries.ITEM.getValue(id("spring_coil")));
        // The four hook tiers go to Combat in tier order; the spring coil alone goes to Tools and
        // Utilities.
        assertEquals(List.of(ModItems.GRAPPLE_HOOK_IRON, ModItems.GRAPPLE_HOOK_GOLD, ModItems.GRAPPLE_HOOK_DIAMOND, ModItems.GRAPPLE_HOOK_NETHERITE),
                tab(CreativeModeTabs.COMBAT));
        assertEquals(List.of(ModItems.SPRING_COIL), tab(CreativeModeTabs.TOOLS_AND_UTILITIES));

        ServerLevel level = new ServerLevel();
        assertEquals(ModEntities.GRAPPLE_HOOK, BuiltInRegistries.ENTITY_TYPE.getValue(id("grapple_hook")));
        assertInstanceOf(GrappleHookEntity.class, ModEntities.GRAPPLE_HOOK.create(level));
        for (String sound : List.of("hook_fire", "hook_attach", "hook_tension", "hook_detach", "hook_miss", "hook_recharge")) {
            assertNotNull(BuiltInRegistries.SOUND_EVENT.getValue(id(sound)), sound);
        }
        // The use payload is registered as serverbound, and the two anchor payloads as
        // clientbound.
        assertNotNull(PayloadTypeRegistry.serverboundPlay().codec(UseGrappleHookC2S.ID));
        assertNotNull(PayloadTypeRegistry.clientboundPlay().codec(GrappleAttachedS2C.ID));
        assertNotNull(PayloadTypeRegistry.clientboundPlay().codec(GrappleDetachedS2C.ID));

        // The level tick counts down the fall grace of every player in it (RopeTest: and pulls their rope).
        ServerPlayer player = TestGame.player(level, GrappleTier.IRON);
        // Iron's grace must be gone after 20 level ticks, so the level tick has to count it down.
        NoFallGraceComponent.apply(player, GrappleTier.IRON);
        for (int i = 0; i < 20; i++) {
            level.tick();
        }
        assertFalse(NoFallGraceComponent.hasGrace(player));
    }

    @Test
    void clientStartRegistersRendererAndFollowsAnchorsUntilLeavingTheWorld() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = TestGame.player(level, GrappleTier.DIAMOND);
        assertInstanceOf(GrappleHookRenderer.class,
                EntityRendererRegistry.get(ModEntities.GRAPPLE_HOOK).create(new EntityRendererProvider.Context()));

        Vec3 anchor = new Vec3(1, 2, 3);
        // Attaching on the server must reach the client's anchor map. isHooked is set because the
        // client receiver matches the payload's UUID to the local player's, which TestGame.player
        // made equal.
        GrapplePullComponent.attach(player, anchor, BlockPos.containing(anchor), GrappleTier.DIAMOND);
        GrappleChainState.AnchorInfo info = GrappleChainState.getAnchors().get(player.getUUID());
        TestGame.assertNear(1, 2, 3, info.anchor());
        assertEquals(GrappleTier.DIAMOND.ordinal(), info.tierOrdinal());
        assertTrue(GrappleHookModClient.isHooked);

        // Detaching removes the entry and clears isHooked.
        GrapplePullComponent.detach(player);
        assertFalse(GrappleChainState.getAnchors().containsKey(player.getUUID()));
        assertFalse(GrappleHookModClient.isHooked);

        // Another player's anchor reaches the local client tracking them, but does not hook it.
        ServerPlayer other = new ServerPlayer(level);
        level.addFreshEntity(other);
        // other has a UUID different from client.player's, so the receiver records its anchor but
        // leaves isHooked false.
        GrapplePullComponent.attach(other, anchor, BlockPos.containing(anchor), GrappleTier.GOLD);
        assertTrue(GrappleChainState.getAnchors().containsKey(other.getUUID()));
        assertFalse(GrappleHookModClient.isHooked);

        GrapplePullComponent.attach(player, anchor, BlockPos.containing(anchor), GrappleTier.DIAMOND);
        // A null handler is passed because the disconnect listener uses neither argument. It
        // clears every anchor, including other's, and resets isHooked.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, Minecraft.getInstance());
        assertTrue(GrappleChainState.getAnchors().isEmpty());
        assertFalse(GrappleHookModClient.isHooked);
        // Both ropes are let go at the end so their state does not carry into other tests.
        GrapplePullComponent.detach(player);
        GrapplePullComponent.detach(other);
    }

    private static <T extends CustomPacketPayload> T roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T payload) {
        // The payload is encoded and decoded on the same buffer; nothing may be left unread, so
        // the codec must read exactly what it wrote.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        codec.encode(buf, payload);
        T copy = codec.decode(buf);
        assertEquals(0, buf.readableBytes());
        return copy;
    }

    @Test
    void payloadsCrossTheWireUnchanged() {
        // Fractional, negative and large coordinates, along with tier 3, check that the doubles
        // and the ordinal survive unchanged.
        GrappleAttachedS2C attached = new GrappleAttachedS2C(UUID.randomUUID(), 1.5, -64.25, 3e6, 3);
        assertEquals(attached, roundTrip(GrappleAttachedS2C.CODEC, attached));
        GrappleDetachedS2C detached = new GrappleDetachedS2C(UUID.randomUUID());
        assertEquals(detached, roundTrip(GrappleDetachedS2C.CODEC, detached));
        UseGrappleHookC2S use = new UseGrappleHookC2S(1);
        assertEquals(use, roundTrip(UseGrappleHookC2S.CODEC, use));
    }
}
