// Stand-in for Minecraft.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Keyed by UUID, not the entity's network id.
 */
public record ClientboundSetEntityMotionPacket(UUID entity, Vec3 movement) {
    public ClientboundSetEntityMotionPacket(Entity entity) {
        this(entity.getUUID(), entity.getDeltaMovement());
    }
}
