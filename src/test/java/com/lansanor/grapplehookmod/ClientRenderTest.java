/*
 * Checks how the hook is drawn on the client. render sets up a local gold-tier player and hook
 * through TestGame, then runs the registered renderer's createRenderState, extractRenderState and
 * submit steps into a collector. The tests then read back the vertices drawn with each texture.
 * The hook must come out as two quads tinted with the tier's color. The chain must come out as
 * sixteen sagging segments that end at the hand, or at the view in first person. The last test
 * calls the mixin's handler by reflection to check that the held hook is hidden while the player's
 * hook is out.
 */
package com.lansanor.grapplehookmod;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.List;

import com.lansanor.grapplehookmod.client.GrappleHookModClient;
import com.lansanor.grapplehookmod.client.GrappleHookRenderState;
import com.lansanor.grapplehookmod.client.GrappleHookRenderer;
import com.lansanor.grapplehookmod.client.TierColors;
import com.lansanor.grapplehookmod.entity.GrappleHookEntity;
import com.lansanor.grapplehookmod.entity.ModEntities;
import com.lansanor.grapplehookmod.item.GrappleTier;
import com.lansanor.grapplehookmod.item.ModItems;
import com.lansanor.grapplehookmod.mixin.client.HeldItemRendererMixin;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class ClientRenderTest {

    /** Draws the local player's gold hook, 8 blocks ahead, as the game would, and returns what was drawn. */
    private static SubmitNodeCollector render(CameraType camera) {
        // This must run first: it starts the mod so the renderer is registered, and gives
        // client.player the server player's UUID, so the hook's owner is the local player.
        TestGame.player(new ServerLevel(), GrappleTier.GOLD);
        Minecraft client = Minecraft.getInstance();
        // The camera type decides which chain end the tests below expect: the hand in third
        // person, the view in first person.
        client.options.setCameraType(camera);
        GrappleHookEntity hook = new GrappleHookEntity(client.level, client.player, GrappleTier.GOLD);
        // The hook sits one block up and eight blocks ahead on +Z, so the chain runs back about
        // 7.2 blocks along Z to the hand.
        hook.setPos(0, 1, 8);
        GrappleHookRenderer renderer = (GrappleHookRenderer) EntityRendererRegistry.get(ModEntities.GRAPPLE_HOOK)
                .create(new EntityRendererProvider.Context());
        GrappleHookRenderState state = renderer.createRenderState();
        // A partial tick of 1.0 takes positions at the current tick rather than blending them with
        // the previous one.
        renderer.extractRenderState(hook, state, 1.0f);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        return collector;
    }

    private static List<VertexConsumer.Vertex> drawn(SubmitNodeCollector collector, String texture) {
        // Each texture gets its own cutout render type, so the hook's vertices and the chain's
        // vertices can be read apart.
        return collector.submitted.get(RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("grapplehookmod", texture))).vertices;
    }

    private static Vec3 middle(VertexConsumer.Vertex a, VertexConsumer.Vertex b) {
        // This gives the midpoint of two vertices; on a quad's end pair it gives the point where
        // that end crosses the chain's line.
        return new Vec3((a.pos.x + b.pos.x) / 2, (a.pos.y + b.pos.y) / 2, (a.pos.z + b.pos.z) / 2);
    }

    @Test
    void hookIsTwoQuadsTintedByTierAndChainSagsFromTheHandInSixteenSegments() {
        SubmitNodeCollector collector = render(CameraType.THIRD_PERSON_BACK);
        List<VertexConsumer.Vertex> hook = drawn(collector, "textures/entity/grapple_hook_entity.png");
        // Two quads of four vertices each.
        assertEquals(8, hook.size());
        for (VertexConsumer.Vertex vertex : hook) {
            assertArrayEquals(TierColors.of(GrappleTier.GOLD.ordinal()), vertex.color);
        }

        // 16 segments of two crossed quads, from the hook to the hand (right of and ahead of the body).
        List<VertexConsumer.Vertex> chain = drawn(collector, "textures/entity/grapple_chain.png");
        // 16 segments × 2 crossed quads × 4 vertices = 128. Vertices 0 and 3 are the hook end of
        // the first segment, and 121 and 122 are the far end of the last segment's first quad
        // (120-123).
        assertEquals(16 * 2 * 4, chain.size());
        TestGame.assertNear(0, 0, 0, middle(chain.get(0), chain.get(3)));
        TestGame.assertNear(-0.35, 0.17, -7.2, middle(chain.get(121), chain.get(122)));
        Vec3 halfway = middle(chain.get(64), chain.get(67));
        // The halfway point (segment 8's first quad, 64-67) is the straight-line midpoint lowered
        // by 0.15 of the chain's length: length ≈ 7.21, so y ≈ 0.085 − 1.08 ≈ −1.0.
        double length = Math.sqrt(0.35 * 0.35 + 0.17 * 0.17 + 7.2 * 7.2);
        TestGame.assertNear(-0.175, 0.085 - length * 0.15, -3.6, halfway);
    }

    @Test
    void firstPersonChainStartsAtTheView() {
        List<VertexConsumer.Vertex> chain = drawn(render(CameraType.FIRST_PERSON), "textures/entity/grapple_chain.png");
        // In first person the chain ends at (−0.4, 0.22, −7.5) from the hook, instead of at the
        // third-person hand point.
        TestGame.assertNear(-0.4, 0.22, -7.5, middle(chain.get(121), chain.get(122)));
    }

    private static boolean hidden(LivingEntity entity, ItemStack stack) throws Exception {
        // The handler is private and takes renderItem's arguments plus Mixin's CallbackInfo, so it
        // is looked up and called by reflection.
        Method handler = HeldItemRendererMixin.class.getDeclaredMethod("hideGrappleHook", LivingEntity.class, ItemStack.class,
                ItemDisplayContext.class, PoseStack.class, SubmitNodeCollector.class, int.class, CallbackInfo.class);
        handler.setAccessible(true);
        // As Mixin calls it at the head of ItemInHandRenderer.renderItem
        CallbackInfo ci = new CallbackInfo("renderItem", true);
        handler.invoke(new HeldItemRendererMixin(), entity, stack, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, new PoseStack(), new SubmitNodeCollector(), 0, ci);
        return ci.isCancelled();
    }

    @Test
    void heldHookIsHiddenOnlyWhileTheLocalPlayersHookIsOut() throws Exception {
        TestGame.player(new ServerLevel(), GrappleTier.IRON);
        Minecraft client = Minecraft.getInstance();
        ItemStack hook = new ItemStack(TestGame.hook(GrappleTier.IRON));
        // isHooked is static and shared by all tests, so each case sets it first.
        GrappleHookModClient.isHooked = false;
        assertFalse(hidden(client.player, hook));

        GrappleHookModClient.isHooked = true;
        assertTrue(hidden(client.player, hook));
        // Only the hook item is hidden, and only for client.player; another LocalPlayer instance
        // keeps its hook visible.
        assertFalse(hidden(client.player, new ItemStack(ModItems.SPRING_COIL)));
        assertFalse(hidden(new LocalPlayer(client.level), hook));

        // A hook still in flight, before any anchor, hides it too.
        GrappleHookModClient.isHooked = false;
        // With isHooked false, a hook entity owned by the player in the client level is enough to
        // hide the held item.
        client.level.addFreshEntity(new GrappleHookEntity(client.level, client.player, GrappleTier.IRON));
        assertTrue(hidden(client.player, hook));
    }
}
