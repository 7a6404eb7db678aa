package com.lansanor.grapplehookmod.component;

import com.lansanor.grapplehookmod.item.GrappleTier;
import com.lansanor.grapplehookmod.network.payload.GrappleAttachedS2C;
import com.lansanor.grapplehookmod.network.payload.GrappleDetachedS2C;
import com.lansanor.grapplehookmod.sound.GrappleSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Manages the physical rope pull on a player when a grapple hook attaches.
 * <p>
 * Server-authoritative. Tracks active ropes per player via a static map.
 * Each tick: reels in the rope, applies forces to pull the player toward the anchor.
 * Broadcasts attach/detach to the owner and all tracking clients.
 */
public final class GrapplePullComponent {

    // Active ropes: player UUID → rope
    private static final Map<UUID, GrapplePullComponent> ACTIVE = new HashMap<>();

    private static final double SAFETY_MIN_DISTANCE = 1.8;  // close enough to land safely
    /**
     * GrappleHookEntity has its own 300-tick failsafe; this limit normally fires first.
     */
    private static final int MAX_TICKS = 300;  // auto-detach after 15s to prevent permanent mid-air suspension
    private static final int TENSION_SOUND_INTERVAL = 20; // play tension sound every second

    /**
     * Rope shortening per tick, in blocks.
     */
    private static final double BASE_REEL_SPEED = 0.20;
    private static final double SPRINT_REEL_BONUS = 0.25;

    // Stop reeling when rope is this short so player actually settles onto block
    private static final double MIN_ROPE_LENGTH = 1.5;

    private final Vec3 anchorPos;       // hit location
    private final BlockPos anchorBlockPos;
    private final GrappleTier tier;
    private double ropeLength;
    private int ticksActive = 0;

    private GrapplePullComponent(Vec3 anchorPos, BlockPos anchorBlockPos, GrappleTier tier, double ropeLength) {
        this.anchorPos = anchorPos;
        this.anchorBlockPos = anchorBlockPos;
        this.tier = tier;
        this.ropeLength = ropeLength;
    }

    /**
     * Attach a rope from the player's center to the anchor point.
     * @param player the player (server-side)
     * @param anchorPos hit location in world coordinates
     * @param anchorBlockPos the block hit (the hit location lies on its face, so it may fall in the next block)
     * @param tier grapple tier (Iron/Gold/Diamond/Netherite)
     */
    public static void attach(Player player, Vec3 anchorPos, BlockPos anchorBlockPos, GrappleTier tier) {
        // Approximate the player's center with position() + height/2
        Vec3 playerCenter = player.position().add(0, player.getBbHeight() * 0.5, 0);
        // The rope starts no shorter than MIN_ROPE_LENGTH. A player already within
        // SAFETY_MIN_DISTANCE is still attached, but tickPlayer detaches them on the first tick.
        double initialDistance = Math.max(MIN_ROPE_LENGTH, anchorPos.distanceTo(playerCenter));
        // This replaces any rope the player already has, with no detach sound, grace or detach
        // packet for the old one.
        ACTIVE.put(player.getUUID(), new GrapplePullComponent(anchorPos, anchorBlockPos, tier, initialDistance));

        // Broadcast to the owner and tracking clients
        if (!player.level().isClientSide()) {
            broadcast(player, new GrappleAttachedS2C(
                player.getUUID(),
                anchorPos.x, anchorPos.y, anchorPos.z,
                tier.ordinal()
            ));
        }
    }

    /** Detach the player's rope and grant fall damage grace. */
    public static void detach(Player player) {
        detach(player, false);
    }

    /**
     * Detach the player's rope, optionally applying catapult.
     * @param catapult if true, boost player velocity for a snappy launch
     */
    public static void detach(Player player, boolean catapult) {
        // remove returns null when no rope exists, so a repeated detach does nothing: grace, sound
        // and packet happen once per rope.
        GrapplePullComponent comp = ACTIVE.remove(player.getUUID());
        if (comp != null) {
            player.fallDistance = 0;  // reset fall distance so no damage accumulates
            // Grace is granted on every detach path, including timeout, anchor loss and catapult.
            NoFallGraceComponent.apply(player, comp.tier);

            // Catapult: boost current velocity for launch effect
            if (catapult) {
                Vec3 currentVel = player.getDeltaMovement();
                // The launch keeps the current direction and multiplies the speed by 1.2, so (0.5,
                // 0.3, 0) becomes (0.6, 0.36, 0).
                player.setDeltaMovement(currentVel.scale(1.2));

                if (player instanceof ServerPlayer sp) {
                    // Without this packet the boosted velocity would not reach the owner's client.
                    sp.connection.send(new ClientboundSetEntityMotionPacket(sp));
                }
            }

            if (!player.level().isClientSide()) {
                // A null player means the sound goes to everyone nearby, including the owner.
                player.level().playSound(null, player.blockPosition(), GrappleSounds.HOOK_DETACH, SoundSource.PLAYERS, 0.8f, 1.0f);
                broadcast(player, new GrappleDetachedS2C(player.getUUID()));
            }
        }
    }

    /** True if the given player currently has an active rope. */
    public static boolean isActive(Player player) {
        return ACTIVE.containsKey(player.getUUID());
    }

    /**
     * Advances the rope simulation for the given player by one tick.
     */
    public static void tickPlayer(Player player) {
        GrapplePullComponent comp = ACTIVE.get(player.getUUID());
        if (comp == null) return;

        // The counter is incremented before the checks, so the MAX_TICKS detach happens on tick
        // 300, which is 15 s at 20 ticks per second.
        comp.ticksActive++;

        // Block destroyed → break the rope
        boolean anchorBroken = player.level().getBlockState(comp.anchorBlockPos).isAir();

        // Compute distance to anchor from player center
        Vec3 playerPos = player.position().add(0, player.getBbHeight() * 0.5, 0);
        Vec3 toAnchor = comp.anchorPos.subtract(playerPos);
        double distance = toAnchor.length();

        // Close enough to land safely, or force detach
        boolean shouldDetach = anchorBroken
            || distance <= SAFETY_MIN_DISTANCE
            || comp.ticksActive >= MAX_TICKS;

        // Anchor loss, arrival and timeout are checked before the crouch test, so in those cases a
        // crouching player detaches without the catapult boost.
        if (shouldDetach) {
            detach(player);
            return;
        }

        // Crouch → catapult out and detach
        if (player.isShiftKeyDown()) {
            detach(player, true);
            return;
        }

        // Tension sound loop (server → broadcast to nearby clients)
        if (comp.ticksActive % TENSION_SOUND_INTERVAL == 0 && !player.level().isClientSide()) {
            // The first tension sound plays on tick 20, not on attach.
            player.level().playSound(null, player.blockPosition(), GrappleSounds.HOOK_TENSION, SoundSource.PLAYERS, 0.4f, 1.0f);
        }

        // === REEL IN ===
        // Slow progressive pull so player actually settles onto block
        double reelSpeed = BASE_REEL_SPEED + (player.isSprinting() ? SPRINT_REEL_BONUS : 0);
        // The rope shortens by 0.20 per tick, or 0.45 while sprinting. For example, a 10-block
        // rope reaches the 1.5 floor in 43 ticks at normal speed. The floor makes the check below
        // fire exactly on the tick the floor is reached.
        comp.ropeLength = Math.max(MIN_ROPE_LENGTH, comp.ropeLength - reelSpeed);

        // Rope fully reeled in → detach immediately
        if (comp.ropeLength <= MIN_ROPE_LENGTH) {
            detach(player);
            return;
        }

        // Reset fall distance to prevent fall damage during pull
        player.fallDistance = 0;

        // Normalizing is well defined here, because distance is always above SAFETY_MIN_DISTANCE
        // at this point.
        Vec3 dirToAnchor = toAnchor.normalize();
        Vec3 outward = dirToAnchor.scale(-1);
        Vec3 velocity = player.getDeltaMovement();

        // Pull velocity toward anchor — stronger while sprinting
        double pullStrength = 0.15 + (player.isSprinting() ? 0.15 : 0);
        // This pull is added on every tick, taut or not: 0.15 per tick, or 0.30 while sprinting.
        velocity = velocity.add(dirToAnchor.scale(pullStrength));

        // Velocity projection: remove outward-radial component when taut
        double outwardSpeed = velocity.dot(outward);
        // The outward part of the velocity is removed only when the rope is taut. Inside the rope
        // length the player can still drift outward.
        if (distance >= comp.ropeLength && outwardSpeed > 0) {
            velocity = velocity.subtract(outward.scale(outwardSpeed));
        }

        // Over-stretched → strong centripetal correction + teleport
        if (distance > comp.ropeLength) {
            double stretch = distance - comp.ropeLength;
            // This spring term grows with slack: a stretch of 2 adds 0.24 per tick toward the
            // anchor.
            velocity = velocity.add(dirToAnchor.scale(stretch * 0.12));

            if (stretch > 2.5) {
                // Extra-stretched → clamp position back onto ideal rope
                Vec3 clampedPos = comp.anchorPos.subtract(dirToAnchor.scale(comp.ropeLength + 2.5));
                // The player's center is placed ropeLength + 2.5 from the anchor on the same line,
                // for example 6.5 blocks away when the rope is 4. The Y value is lowered by half
                // the height because setPos takes the feet position.
                player.setPos(clampedPos.x, clampedPos.y - player.getBbHeight() * 0.5, clampedPos.z);
            }
        }

        player.setDeltaMovement(velocity);

        // Send motion packet to client (required for server-driven movement)
        if (player instanceof ServerPlayer sp) {
            // The server sets the player's velocity here, so it is pushed to the owner's client
            // every tick.
            sp.connection.send(new ClientboundSetEntityMotionPacket(sp));
        }
    }

    /** Broadcast a packet to all players currently tracking `owner` (and to owner themselves). */
    private static void broadcast(Player owner, CustomPacketPayload payload) {
        // Client-side players get nothing; the packets are sent only from the server.
        if (!(owner instanceof ServerPlayer sp)) return;

        // Owner
        ServerPlayNetworking.send(sp, payload);
        // Tracking players
        for (ServerPlayer tracker : PlayerLookup.tracking(sp)) {
            // The owner is sent the packet separately above.
            ServerPlayNetworking.send(tracker, payload);
        }
    }
}
