package com.lansanor.grapplehookmod.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lansanor.grapplehookmod.client.GrappleHookModClient;
import com.lansanor.grapplehookmod.entity.GrappleHookEntity;
import com.lansanor.grapplehookmod.item.GrappleHookItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs at the HEAD of ItemInHandRenderer.renderItem. Cancelling it skips drawing that one held
 * item for that frame.
 */
@Mixin(ItemInHandRenderer.class)
public class HeldItemRendererMixin {

    /**
     * Oculta el gancho en la mano del jugador local mientras tiene un gancho activo.
     */
    @Inject(
            method = "renderItem",
            at = @At("HEAD"),
            cancellable = true
    )
    private void hideGrappleHook(
            LivingEntity entity,
            ItemStack stack,
            ItemDisplayContext displayContext,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            int seed,
            CallbackInfo ci
    ) {
        // 1) Solo el jugador local
        if (entity != Minecraft.getInstance().player) {
            // Other players and mobs holding a hook are always drawn normally.
            return;
        }

        // 2) Solo cuando la mano tiene un GrappleHookItem
        if (!(stack.getItem() instanceof GrappleHookItem)) {
            return;
        }

        // 3) ¿Hay gancho activo para este jugador?
        boolean hasActiveHook = false;

        // The client flag is checked first. If it is unset, the rendered entities are scanned for
        // a hook owned by this player, so a hook present in the level also hides the item. The
        // scan repeats on every render call.
        if (GrappleHookModClient.isHooked) {
            hasActiveHook = true;
        } else if (Minecraft.getInstance().level != null) {
            for (Entity current : Minecraft.getInstance().level.entitiesForRendering()) {
                if (current instanceof GrappleHookEntity hook) {
                    if (hook.getOwner() == entity) {
                        hasActiveHook = true;
                        break;
                    }
                }
            }
        }

        if (!hasActiveHook) {
            return; // si no hay gancho, dejamos renderizar normal
        }

        // 4) Ocultar el ítem del gancho cancelando este renderItem
        ci.cancel();
    }
}
