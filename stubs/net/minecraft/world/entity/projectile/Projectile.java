// Stand-in for Minecraft.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) { this.owner = owner; }
    public Entity getOwner() { return owner; }

    /**
     * Minecraft also rejects spectators and targets that are dead or not pickable.
     */
    protected boolean canHitEntity(Entity target) {
        return target != owner && !target.isRemoved();
    }

    protected void onHit(HitResult result) {
        if (result instanceof BlockHitResult block) {
            onHitBlock(block);
        } else if (result instanceof EntityHitResult entity) {
            onHitEntity(entity);
        }
    }

    protected void onHitBlock(BlockHitResult result) {}

    protected void onHitEntity(EntityHitResult result) {}
}
