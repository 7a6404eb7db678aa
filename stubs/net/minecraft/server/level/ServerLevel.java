// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    public List<ServerPlayer> players() {
        return entities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /** One server tick: entities, then players moved as their clients move them, then the level tick event. */
    public void tick() {
        for (Entity entity : List.copyOf(entities())) {
            entity.setOldPosAndRot();
            entity.tick();
        }
        for (ServerPlayer player : players()) {
            // Players get their full velocity added with no gravity, drag or block collision, all
            // of which Minecraft's movement applies.
            Vec3 next = player.position().add(player.getDeltaMovement());
            player.setPos(next.x, next.y, next.z);
            player.getCooldowns().tick();
        }
        entities().removeIf(Entity::isRemoved);
        ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(this);
    }
}
