package com.lansanor.grapplehookmod.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.phys.Vec3;

/**
 * Ancla del gancho pasivo de cada jugador para dibujar su cadena, con el anclaje y el tier.
 */
public final class GrappleChainState {

    /** Anclaje activo de un jugador: punto de impacto y tier de su gancho pasivo. */
    public record AnchorInfo(Vec3 anchor, int tierOrdinal) {}

    /**
     * Concurrent because getAnchors exposes it for reading. Keyed by player id, so setting an
     * anchor replaces that player's previous one.
     */
    private static final Map<UUID, AnchorInfo> ANCHORS = new ConcurrentHashMap<>();

    private GrappleChainState() {}

    /** Fija el anclaje activo de un jugador. */
    public static void setAnchor(UUID playerId, Vec3 pos, int tierOrdinal) {
        ANCHORS.put(playerId, new AnchorInfo(pos, tierOrdinal));
    }

    /** Limpia el anclaje de un jugador. */
    public static void clearAnchor(UUID playerId) {
        ANCHORS.remove(playerId);
    }

    /** Limpia todos los anclajes. */
    public static void clearAll() {
        ANCHORS.clear();
    }

    /** Anclajes activos indexados por id de jugador (lectura concurrente). */
    public static Map<UUID, AnchorInfo> getAnchors() {
        // This is the live map, not a copy. Iteration tolerates concurrent edits and may reflect
        // some or all of them.
        return ANCHORS;
    }
}
