package com.lansanor.grapplehookmod.component;

import com.lansanor.grapplehookmod.item.GrappleTier;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/**
 * Temporarily removes fall damage for players after a grapple rope release.
 * <p>
 * Stores the remaining grace ticks per player UUID in a static map.
 */
public final class NoFallGraceComponent {

    /**
     * Entries are never removed; a finished grace stays in the map at 0.
     */
    private static final Map<UUID, Integer> GRACE_TICKS = new HashMap<>();

    private NoFallGraceComponent() {}

    /** Apply grace according to the tier just released. */
    public static void apply(Player player, GrappleTier tier) {
        // Tiers with noFallDamage get 999 ticks, about 50 s. The value overwrites rather than adds
        // to any remaining grace.
        int ticks = tier.noFallDamage ? 999 : 20; // 1 second for non-immune tiers
        GRACE_TICKS.put(player.getUUID(), ticks);
    }

    /** True if this player currently has fall damage grace. */
    public static boolean hasGrace(Player player) {
        // A player with no entry counts as 0 and has no grace.
        return GRACE_TICKS.getOrDefault(player.getUUID(), 0) > 0;
    }

    /** Returns the damage multiplier (0.0 = no damage, 1.0 = full damage). */
    public static float getFallDamageMultiplier(Player player, GrappleTier lastTier) {
        // The grace state is not consulted here; a reduction of 0.25 gives 0.75.
        return 1.0f - lastTier.fallDamageReduction;
    }

    /** Decrements the grace counter by one tick. */
    public static void tick(Player player) {
        // Only players with an entry are affected, and the counter never goes below 0.
        GRACE_TICKS.computeIfPresent(player.getUUID(), (k, v) -> Math.max(0, v - 1));
    }
}
