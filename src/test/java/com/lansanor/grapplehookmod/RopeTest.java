/*
 * Tests the rope once it is attached. roped ties a player at the origin to a wall, then level
 * ticks or direct tickPlayer calls drive the pull. The tests read the player's motion, the sounds,
 * the packets sent and the damage event. They cover the pull strength and its sprint boost,
 * release when close, release after 300 ticks, release when the anchor block is gone, the sneak
 * release that boosts the player, and fall grace for each tier.
 */
package com.lansanor.grapplehookmod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.lansanor.grapplehookmod.component.GrapplePullComponent;
import com.lansanor.grapplehookmod.item.GrappleTier;
import com.lansanor.grapplehookmod.sound.GrappleSounds;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class RopeTest {

    private final ServerLevel level = new ServerLevel();

    /** A player at the origin roped to a wall that far ahead, at the height of their center. */
    private ServerPlayer roped(GrappleTier tier, int distance) {
        ServerPlayer player = TestGame.player(level, tier);
        TestGame.wall(level, distance);
        // The anchor is at y 0.9, the height of the player's center, so the rope starts level
        // along +Z.
        GrapplePullComponent.attach(player, new Vec3(0, 0.9, distance), new BlockPos(0, 0, distance), tier);
        return player;
    }

    private Object lastSent(ServerPlayer player) {
        // Returns the last packet sent to this player.
        return player.connection.sent.get(player.connection.sent.size() - 1);
    }

    @Test
    void ropePullsThePlayerInWithTensionAndLetsGoWhenClose() {
        ServerPlayer player = roped(GrappleTier.DIAMOND, 40);
        level.tick();
        // Pull 0.15 plus 0.12 of the stretch once the rope reeled in 0.2
        TestGame.assertNear(0, 0, 0.15 + 0.2 * 0.12, player.getDeltaMovement());
        // The pulled velocity is sent to the client as a motion packet.
        assertInstanceOf(ClientboundSetEntityMotionPacket.class, lastSent(player));
        for (int tick = 2; tick <= 20; tick++) {
            level.tick();
        }
        assertTrue(GrapplePullComponent.isActive(player));
        assertTrue(TestGame.sounds(level).contains(GrappleSounds.HOOK_TENSION));
        // The rope lets go within ten more ticks, with the player's center then within 1.8 of the
        // anchor.
        for (int i = 0; i < 10 && GrapplePullComponent.isActive(player); i++) {
            level.tick();
        }
        assertFalse(GrapplePullComponent.isActive(player));
        assertTrue(new Vec3(0, 0.9, 40).distanceTo(player.position().add(0, 0.9, 0)) <= 1.8);
    }

    @Test
    void sprintingPullsHarder() {
        // Iron at 10 blocks while sprinting gives a base pull of 0.3 and a reel of 0.45, against
        // 0.15 and 0.2 for diamond without sprinting above.
        ServerPlayer player = roped(GrappleTier.IRON, 10);
        player.setSprinting(true);
        level.tick();
        // Pull 0.3 plus 0.12 of the stretch once the rope reeled in 0.45
        TestGame.assertNear(0, 0, 0.3 + 0.45 * 0.12, player.getDeltaMovement());
        // The rope is let go so its state does not reach other tests.
        GrapplePullComponent.detach(player);
    }

    /** Rope ticks, with the player held still, until the rope lets go. */
    private static int ticksUntilRelease(ServerPlayer player) {
        int ticks = 0;
        // The count is capped at 1000 ticks, so a rope that never lets go fails the assertion
        // instead of looping forever.
        while (GrapplePullComponent.isActive(player) && ticks < 1000) {
            // The rope is ticked directly rather than through the level, so the player never moves
            // and only the rope's own limits end it.
            GrapplePullComponent.tickPlayer(player);
            ticks++;
        }
        return ticks;
    }

    @Test
    void ropeLetsGoWhenFullyReeledInAfterFifteenSecondsOrWhenTheAnchorIsGone() {
        // 3 blocks reeled in 0.2 a tick down to 1.5
        assertEquals(8, ticksUntilRelease(roped(GrappleTier.IRON, 3)));
        // 70 blocks at 0.2 a tick would take 342 ticks, so the 300-tick limit (15 s at 20 ticks a
        // second) ends it first.
        assertEquals(300, ticksUntilRelease(roped(GrappleTier.IRON, 70)));
        ServerPlayer broken = roped(GrappleTier.IRON, 20);
        // Removing the anchored block lets go on the very next tick.
        level.setBlockAndUpdate(new BlockPos(0, 0, 20), BlockState.AIR);
        assertEquals(1, ticksUntilRelease(broken));
    }

    @Test
    void sneakingLetsGoAndHurlsThePlayerOn() {
        ServerPlayer player = roped(GrappleTier.GOLD, 20);
        // The player moves forward and up while sneaking; the release scales this by 1.2, giving
        // (0, 0.6, 1.2).
        player.setDeltaMovement(new Vec3(0, 0.5, 1));
        player.setShiftKeyDown(true);
        level.tick();
        assertFalse(GrapplePullComponent.isActive(player));
        TestGame.assertNear(0, 0.6, 1.2, player.getDeltaMovement());
        assertEquals(List.of(GrappleSounds.HOOK_DETACH), TestGame.sounds(level));
        // The motion packet is second to last, so one more packet follows it.
        assertInstanceOf(ClientboundSetEntityMotionPacket.class, player.connection.sent.get(player.connection.sent.size() - 2));
    }

    private static boolean hurts(ServerPlayer player, DamageSource source) {
        // A result of true means the 4.0 damage goes through; false means a listener blocked it.
        return ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(player, source, 4.0f);
    }

    @Test
    void releaseSparesFallDamageForTheGraceOfTheTier() {
        ServerPlayer iron = roped(GrappleTier.IRON, 20);
        ServerPlayer netherite = roped(GrappleTier.NETHERITE, 30);
        DamageSource fall = new DamageSource(DamageTypeTags.IS_FALL);
        // While roped and not yet released, fall damage still applies.
        assertTrue(hurts(iron, fall));
        iron.setShiftKeyDown(true);
        netherite.setShiftKeyDown(true);
        level.tick();

        assertFalse(hurts(iron, fall));
        // Grace blocks only fall damage.
        assertTrue(hurts(iron, new DamageSource()));
        for (int i = 0; i < 20; i++) {
            level.tick();
        }
        // After 20 more ticks iron's grace is over, while netherite's still holds.
        assertTrue(hurts(iron, fall));
        assertFalse(hurts(netherite, fall));
    }
}
