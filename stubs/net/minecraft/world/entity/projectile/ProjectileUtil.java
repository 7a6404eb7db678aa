// Stand-in for Minecraft.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private static final double NO_HIT = Double.MAX_VALUE;

    private ProjectileUtil() {}

    /** The nearest solid block or filtered entity that this tick's move crosses, else a miss. */
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 from = projectile.position();
        Vec3 move = projectile.getDeltaMovement();
        double nearest = NO_HIT;
        // A miss is a plain HitResult at the move's end, where Minecraft returns a BlockHitResult
        // of miss type.
        HitResult hit = new HitResult(from.add(move));
        // Each solid block is treated as a full cube, where Minecraft clips against block shapes.
        for (BlockPos pos : projectile.level().solidBlocks()) {
            Vec3 min = new Vec3(pos.x(), pos.y(), pos.z());
            double t = enter(from, move, min, min.add(1, 1, 1));
            if (t < nearest) {
                nearest = t;
                hit = new BlockHitResult(from.add(move.scale(t)), pos);
            }
        }
        for (Entity entity : projectile.level().entities()) {
            if (entity == projectile || !filter.test(entity)) continue;
            double half = entity.getBbWidth() / 2;
            Vec3 min = entity.position().subtract(half, 0, half);
            double t = enter(from, move, min, entity.position().add(half, entity.getBbHeight(), half));
            if (t < nearest) {
                nearest = t;
                hit = new EntityHitResult(entity, from.add(move.scale(t)));
            }
        }
        return hit;
    }

    /** Fraction of the move at which it enters the box [min, max], or NO_HIT. */
    private static double enter(Vec3 from, Vec3 move, Vec3 min, Vec3 max) {
        double[] start = {from.x, from.y, from.z}, delta = {move.x, move.y, move.z};
        double[] low = {min.x, min.y, min.z}, high = {max.x, max.y, max.z};
        double in = 0, out = 1;
        for (int axis = 0; axis < 3; axis++) {
            if (delta[axis] == 0) {
                if (start[axis] < low[axis] || start[axis] > high[axis]) return NO_HIT;
                continue;
            }
            double a = (low[axis] - start[axis]) / delta[axis];
            double b = (high[axis] - start[axis]) / delta[axis];
            in = Math.max(in, Math.min(a, b));
            out = Math.min(out, Math.max(a, b));
        }
        return in <= out ? in : NO_HIT;
    }
}
