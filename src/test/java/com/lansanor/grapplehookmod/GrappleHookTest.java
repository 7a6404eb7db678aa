/*
 * Drives the hook item and its entity on a test server level. use presses the main-hand item, the
 * level is ticked, and the tests read back the hook entity, its motion, the sounds played and the
 * packets sent to the player. Together they cover firing and cooldown, releasing an attached rope
 * before firing again, flying to range and back, anchoring on a block, pulling a hit mob, saving
 * the tier, and the tooltip's language keys. Each test gets a new ServerLevel, but client anchors
 * and TestGame's started flag are static and shared.
 */
package com.lansanor.grapplehookmod;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lansanor.grapplehookmod.client.GrappleChainState;
import com.lansanor.grapplehookmod.component.GrapplePullComponent;
import com.lansanor.grapplehookmod.entity.GrappleHookEntity;
import com.lansanor.grapplehookmod.entity.ModEntities;
import com.lansanor.grapplehookmod.item.GrappleTier;
import com.lansanor.grapplehookmod.network.payload.GrappleAttachedS2C;
import com.lansanor.grapplehookmod.sound.GrappleSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class GrappleHookTest {

    private final ServerLevel level = new ServerLevel();

    private static InteractionResult use(ServerPlayer player) {
        return player.getItemInHand(InteractionHand.MAIN_HAND).getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
    }

    private GrappleHookEntity hook() {
        // Returns the first hook entity in the level, or null once it has been removed.
        return level.entities().stream().filter(GrappleHookEntity.class::isInstance).map(GrappleHookEntity.class::cast).findFirst().orElse(null);
    }

    private List<SoundEvent> sounds() {
        return TestGame.sounds(level);
    }

    @Test
    void firingSpawnsTheHookFromTheRightHandAndPutsTheItemOnCooldown() {
        ServerPlayer player = TestGame.player(level, GrappleTier.GOLD);
        assertEquals(InteractionResult.SUCCESS, use(player));
        GrappleHookEntity hook = hook();
        // Right hand (-X when looking to +Z), 0.4 below the eyes, 0.5 ahead; flying where the player looks.
        TestGame.assertNear(-0.4, 1.22, 0.5, hook.position());
        // Gold launches the hook at 2.5 blocks a tick along the look direction.
        TestGame.assertNear(0, 0, 2.5, hook.getDeltaMovement());
        assertEquals(GrappleTier.GOLD.ordinal(), hook.getTierOrdinal());
        assertEquals(List.of(GrappleSounds.HOOK_FIRE), sounds());

        // A second use within the cooldown fails and plays the recharge sound instead of firing.
        assertEquals(InteractionResult.FAIL, use(player));
        assertEquals(List.of(GrappleSounds.HOOK_FIRE, GrappleSounds.HOOK_RECHARGE), sounds());

        // After exactly the tier's cooldown ticks, the item can fire again.
        for (int i = 0; i < GrappleTier.GOLD.getCooldownTicks(); i++) {
            level.tick();
        }
        assertEquals(InteractionResult.SUCCESS, use(player));
    }

    @Test
    void firingWhileRopeAttachedLetsThatRopeGoFirst() {
        ServerPlayer player = TestGame.player(level, GrappleTier.IRON);
        TestGame.wall(level, 8);
        // The rope is attached directly, with no flying hook, so the use below finds a rope
        // already out.
        GrapplePullComponent.attach(player, new Vec3(0, 1, 8), new BlockPos(0, 1, 8), GrappleTier.IRON);
        assertEquals(InteractionResult.SUCCESS, use(player));
        assertFalse(GrapplePullComponent.isActive(player));
        // The detach sound comes before the fire sound, which shows the old rope is let go before
        // the new hook leaves.
        assertEquals(List.of(GrappleSounds.HOOK_DETACH, GrappleSounds.HOOK_FIRE), sounds());
    }

    @Test
    void hookFliesStraightToItsRangeThenMissesAndFliesBack() {
        ServerPlayer player = TestGame.player(level, GrappleTier.IRON);
        use(player);
        GrappleHookEntity hook = hook();
        double y = hook.getY();
        int ticks = 0;
        // The loop ticks until the miss sound plays. The hook's height must not change on any
        // tick, and the miss must come within 10 ticks.
        while (!sounds().contains(GrappleSounds.HOOK_MISS)) {
            level.tick();
            assertEquals(y, hook.getY(), 1e-9);
            assertTrue(++ticks < 10);
        }
        // At the miss the hook is at iron's range plus the 0.5 start offset, within 2.5.
        assertEquals(GrappleTier.IRON.getRange() + 0.5, hook.getZ(), 2.5);
        // Afterwards the hook flies back and is removed within 20 ticks, ending within 2 blocks of
        // the player.
        for (int i = 0; i < 20 && hook() != null; i++) {
            level.tick();
        }
        assertNull(hook());
        assertTrue(hook.position().distanceTo(player.position()) < 2);
    }

    @Test
    void hookAnchorsAtTheHitPointOfTheBlock() {
        // Looking to -Z, the hook hits the wall's far face (z = -9), which lies in the next block.
        ServerPlayer player = TestGame.player(level, GrappleTier.GOLD);
        // A yaw of 180 turns the look to −Z, which also moves the right hand to +X (0.4).
        player.setYRot(180);
        // The anchor must be the exact hit point z = −9, not the block's own coordinate of −10.
        TestGame.wall(level, -10);
        use(player);
        for (int i = 0; i < 4; i++) {
            level.tick();
        }
        assertTrue(GrapplePullComponent.isActive(player));
        TestGame.assertNear(0.4, 1.22, -9, hook().position());
        assertTrue(sounds().contains(GrappleSounds.HOOK_ATTACH));
        // The first packet to the player is the attach message, which carries the hit point.
        GrappleAttachedS2C sent = assertInstanceOf(GrappleAttachedS2C.class, player.connection.sent.get(0));
        assertEquals(-9.0, sent.z());
        // The client's anchor map is filled as well, together with the tier.
        assertEquals(GrappleTier.GOLD.ordinal(), GrappleChainState.getAnchors().get(player.getUUID()).tierOrdinal());
        // The rope is detached because client anchors are static and would carry over into other
        // tests.
        GrapplePullComponent.detach(player);
    }

    @Test
    void hookedMobIsPulledTowardTheOwnerAndTheHookFliesBack() {
        ServerPlayer player = TestGame.player(level, GrappleTier.IRON);
        LivingEntity mob = new LivingEntity(EntityType.PLAYER, level);
        // The mob is placed in the hook's path: x −0.4 lines up with the right hand, and it is 6
        // blocks ahead.
        mob.setPos(-0.4, 0.5, 6);
        level.addFreshEntity(mob);
        use(player);
        for (int i = 0; i < 3; i++) {
            level.tick();
        }
        // After three ticks the mob has been hit and its motion points back toward the owner (−Z).
        // No rope is attached to the player.
        TestGame.assertNear(0.08, -0.1, -1.19, mob.getDeltaMovement());
        assertFalse(GrapplePullComponent.isActive(player));
        level.tick();
        // The hook then flies back toward the owner.
        assertTrue(hook().getDeltaMovement().z < 0);
    }

    @Test
    void savedHookReadsItsTierBack() {
        TestGame.start();
        Map<String, Integer> tag = new HashMap<>();
        // The tag is a plain map: the save writes into it, and the load reads from it, falling
        // back on the given default for missing keys.
        new GrappleHookEntity(level, null, GrappleTier.NETHERITE).saveWithoutId(tag::put);
        GrappleHookEntity loaded = ModEntities.GRAPPLE_HOOK.create(level);
        loaded.load((key, fallback) -> tag.getOrDefault(key, fallback));
        // Loading restores both the tier's item and the tier ordinal.
        assertEquals(TestGame.hook(GrappleTier.NETHERITE), loaded.getItem().getItem());
        assertEquals(GrappleTier.NETHERITE.ordinal(), loaded.getTierOrdinal());
    }

    @Test
    void tooltipShowsTwoLinesFromTheLanguageFile() throws Exception {
        List<Component> lines = new ArrayList<>();
        // Every argument except the line sink is null.
        TestGame.hook(GrappleTier.DIAMOND).appendHoverText(null, null, null, lines::add, null);
        String lang = new String(getClass().getResourceAsStream("/assets/grapplehookmod/lang/en_us.json").readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(2, lines.size());
        for (Component line : lines) {
            // Each line's translation key must appear, in quotes, in the English language file;
            // the key is also used as the failure message.
            assertTrue(lang.contains('"' + line.key() + '"'), line.key());
        }
    }
}
