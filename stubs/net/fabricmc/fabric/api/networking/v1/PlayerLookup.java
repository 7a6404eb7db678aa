// Stand-in for Fabric API.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class PlayerLookup {
    private PlayerLookup() {}

    /** The other players in that player's level. */
    public static Collection<ServerPlayer> tracking(ServerPlayer player) {
        return ((ServerLevel) player.level()).players().stream().filter(p -> p != player).toList();
    }
}
