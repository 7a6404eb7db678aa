package com.lansanor.grapplehookmod.entity;

import com.lansanor.grapplehookmod.component.GrapplePullComponent;
import com.lansanor.grapplehookmod.item.GrappleTier;
import com.lansanor.grapplehookmod.item.ModItems;
import com.lansanor.grapplehookmod.sound.GrappleSounds;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The thrown grapple hook projectile.
 * Flies in a straight line (no gravity) up to a tier-specific max range.
 * When it hits a block, attaches rope and pulls the player; when it hits a
 * living entity, pulls that entity toward the player.
 */
public class GrappleHookEntity extends Projectile implements ItemSupplier {

    /** The item form of this entity so it shows the correct tier model. */
    @Override
    public ItemStack getItem() {
        return switch (tier) {
            case IRON     -> new ItemStack(ModItems.GRAPPLE_HOOK_IRON);
            case GOLD     -> new ItemStack(ModItems.GRAPPLE_HOOK_GOLD);
            case DIAMOND  -> new ItemStack(ModItems.GRAPPLE_HOOK_DIAMOND);
            case NETHERITE -> new ItemStack(ModItems.GRAPPLE_HOOK_NETHERITE);
            default       -> new ItemStack(ModItems.GRAPPLE_HOOK_IRON);
        };
    }

    /**
     * The tier is synched so clients can read it through getTierOrdinal; the tier field itself is
     * only set on this side.
     */
    private static final EntityDataAccessor<Integer> TIER_ORDINAL =
        SynchedEntityData.defineId(GrappleHookEntity.class, EntityDataSerializers.INT);

    private GrappleTier tier;
    private Vec3 startPos;
    private boolean isAttached = false;
    private boolean isRetracting = false;
    private int retractTicks = 0;
    private int attachedTicks = 0;

    public GrappleHookEntity(EntityType<? extends GrappleHookEntity> type, Level world) {
        super(type, world);
        this.tier = GrappleTier.IRON;  // default; overridden by spawn constructor
        this.startPos = Vec3.ZERO;
    }

    public GrappleHookEntity(Level world, Player owner, GrappleTier tier) {
        this(ModEntities.GRAPPLE_HOOK, world);
        this.setOwner(owner);
        this.tier = tier;
        this.entityData.set(TIER_ORDINAL, tier.ordinal());

        if (owner != null) {
            // Shoot from right hand — compute actual right vector in world space
            Vec3 look = owner.getLookAngle();
            Vec3 up = new Vec3(0, 1, 0);
            // Right = cross(look, up) gives the player's right hand direction
            Vec3 right = look.cross(up);
            // Handle exact vertical look (undefined right vector) — fallback to horizontal
            if (right.lengthSqr() < 1.0e-5) {
                // Below a horizontal look length of about 0.003, +X is used as the right
                // direction.
                right = new Vec3(1, 0, 0);
            } else {
                right = right.normalize();
            }

            // Offset: 0.4 blocks below the eye to place hook below crosshair,
            // +0.4 to the right hand, +0.5 forward slightly (keep it near the eye)
            this.startPos = owner.getEyePosition()
                .subtract(0, 0.4, 0)
                .add(right.scale(0.4))
                .add(look.scale(0.5));
            this.setPos(startPos.x, startPos.y, startPos.z);

            // Fire in the direction the player is looking (no modifications)
            double speed = 2.5;
            // The speed is 2.5 blocks per tick. Range is checked before each move, so the hook can
            // pass the tier range by up to 2.5 blocks before it retracts.
            this.setDeltaMovement(look.scale(speed));
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(TIER_ORDINAL, GrappleTier.IRON.ordinal());
    }

    /** Returns the tier ordinal stored in synched data (readable on client). */
    public int getTierOrdinal() {
        return this.entityData.get(TIER_ORDINAL);
    }

    @Override
    public void tick() {
        super.tick();

        // All hook logic runs on the server only.
        if (this.level().isClientSide()) return;
        Player owner = getOwnerPlayer();

        if (isRetracting) {
            // Retracting back to player
            retractTicks++;
            // Retraction lasts at most 40 ticks, covering up to 60 blocks at 1.5 per tick, before
            // the hook is discarded regardless.
            if (owner != null && !owner.isRemoved() && retractTicks <= 40) {
                Vec3 targetPos = owner.position().add(0, owner.getEyeHeight() * 0.5, 0);
                Vec3 toOwner = targetPos.subtract(this.position());
                // A squared distance under 2.0 means the hook is within about 1.41 blocks of the
                // target.
                if (toOwner.lengthSqr() < 2.0) {
                    this.discard();
                    return;
                }
                this.setDeltaMovement(toOwner.normalize().scale(1.5));
                // Update rotation to face travel direction
                Vec3 motion = this.getDeltaMovement();
                double h = motion.horizontalDistance();
                this.setYRot((float) (Mth.atan2(motion.x, motion.z) * (180.0 / Math.PI)));
                this.setXRot((float) (Mth.atan2(motion.y, h) * (180.0 / Math.PI)));
                // Copying the angles to the previous-tick values stops rotation from interpolating
                // from the old heading.
                this.yRotO = this.getYRot();
                this.xRotO = this.getXRot();
                // Position is advanced by hand from the motion above, with no gravity or drag.
                this.setPos(this.getX() + motion.x, this.getY() + motion.y, this.getZ() + motion.z);
            } else {
                this.discard();
            }
            return;
        }

        if (isAttached) {
            // While attached, the GrapplePullComponent handles the player.
            // Hook stays in its hit position; retract after rope ends.
            if (owner == null || !GrapplePullComponent.isActive(owner) || owner.isRemoved()) {
                isAttached = false;
                isRetracting = true;
            } else {
                // Hard failsafe: auto-detach after 15s even if player is somehow stuck
                attachedTicks++;
                // This fires on attached tick 301, one tick after the pull component's own
                // 300-tick limit.
                if (attachedTicks > 300) {
                    isAttached = false;
                    isRetracting = true;
                    GrapplePullComponent.detach(owner);
                }
            }
            return;
        }

        // Check for collision
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, e -> this.canHitEntity(e));
        if (hit.getType() != HitResult.Type.MISS) {
            // The hook does not move on the tick it hits something.
            onHit(hit);
            return;
        }

        // Max range check
        double traveled = this.position().distanceTo(startPos);
        if (traveled >= tier.getRange()) {
            // Reached max range without hitting — retract
            onMiss();
            return;
        }

        // Flight: straight line, NO gravity
        // Rotate to follow the trajectory
        Vec3 motion = this.getDeltaMovement();
        double h = motion.horizontalDistance();
        this.setYRot((float) (Mth.atan2(motion.x, motion.z) * (180.0 / Math.PI)));
        this.setXRot((float) (Mth.atan2(motion.y, h) * (180.0 / Math.PI)));
        this.yRotO = this.getYRot();
        this.xRotO = this.getXRot();

        this.setPos(this.getX() + motion.x, this.getY() + motion.y, this.getZ() + motion.z);
    }

    private void onMiss() {
        Player owner = getOwnerPlayer();
        if (owner != null) {
            level().playSound(null, owner.blockPosition(), GrappleSounds.HOOK_MISS, SoundSource.PLAYERS, 0.6f, 1.0f);
        }
        this.isRetracting = true;
    }

    @Override
    protected void onHitBlock(BlockHitResult blockHitResult) {
        Player owner = getOwnerPlayer();
        if (owner != null) {
            // Anchor is the exact hit location, not the block center
            Vec3 targetPos = blockHitResult.getLocation();
            // The block position is passed so the rope breaks once that block becomes air.
            GrapplePullComponent.attach(owner, targetPos, blockHitResult.getBlockPos(), this.tier);
            level().playSound(null, blockHitResult.getBlockPos(), GrappleSounds.HOOK_ATTACH, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
        // This is set even without an owner; the next tick then turns it into a retract.
        this.isAttached = true;
        this.setDeltaMovement(Vec3.ZERO);
        this.setPos(blockHitResult.getLocation().x, blockHitResult.getLocation().y, blockHitResult.getLocation().z);
    }

    @Override
    protected void onHitEntity(EntityHitResult entityHitResult) {
        Entity target = entityHitResult.getEntity();
        Player owner = getOwnerPlayer();
        if (owner != null && target instanceof LivingEntity living) {
            // Pull the entity toward the owner — moderate force
            Vec3 pullDirection = owner.position().subtract(target.position()).normalize();
            living.setDeltaMovement(pullDirection.scale(1.2));
        }
        // An entity hit never attaches a rope; the target only gets a single pull of 1.2 toward
        // the owner.
        this.isRetracting = true;
    }

    private Player getOwnerPlayer() {
        Entity owner = this.getOwner();
        // An owner that is not a player is treated as no owner.
        return owner instanceof Player p ? p : null;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput nbt) {
        // The tier is stored by ordinal, so reordering GrappleTier changes the tier of saved
        // hooks.
        this.tier = GrappleTier.values()[nbt.getIntOr("Tier", GrappleTier.IRON.ordinal())];
        this.entityData.set(TIER_ORDINAL, this.tier.ordinal());
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput nbt) {
        nbt.putInt("Tier", tier.ordinal());
    }
}
