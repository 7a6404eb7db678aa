/*
 * Defines the hook item: using it throws a GrappleHookEntity and then blocks further throws with
 * the item cooldown of its tier. If the stack is off cooldown, the server first releases any pull
 * active on the player, then spawns a new hook carrying the tier and plays the fire sound. Both
 * client and server set the cooldown and report success. During the cooldown, only the server
 * plays a softer, higher-pitched sound, and the use fails. The tooltip adds two translatable
 * lines.
 */
package com.lansanor.grapplehookmod.item;

import com.lansanor.grapplehookmod.component.GrapplePullComponent;
import com.lansanor.grapplehookmod.entity.GrappleHookEntity;
import com.lansanor.grapplehookmod.sound.GrappleSounds;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class GrappleHookItem extends Item {

    /**
     * Fixed for each item instance; it is handed to every hook this item spawns and sets the
     * cooldown length.
     */
    private final GrappleTier tier;

    public GrappleHookItem(GrappleTier tier, Properties settings) {
        super(settings);
        this.tier = tier;
    }

    public GrappleTier getTier() {
        return this.tier;
    }

    @Override
    public InteractionResult use(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // La gancho se usa SOLO si el item no está en cooldown
        if (!player.getCooldowns().isOnCooldown(stack)) {
            // Releasing the current pull before spawning makes a new throw replace an existing
            // attachment instead of adding to it; the detach call runs only on the server.
            if (GrapplePullComponent.isActive(player) && !world.isClientSide()) {
                GrapplePullComponent.detach(player, false);
            }
            if (!world.isClientSide()) {
                GrappleHookEntity hookEntity = new GrappleHookEntity(world, player, this.tier);
                world.addFreshEntity(hookEntity);
                // Disparo clásico
                world.playSound(null, player.blockPosition(), GrappleSounds.HOOK_FIRE, SoundSource.PLAYERS, 1.0f, 1.0f);
            }

            // Siempre que se lanza, se aplica exactamente el cooldown de este hook
            player.getCooldowns().addCooldown(stack, tier.getCooldownTicks());

            // The cooldown was added on both sides just before this; with the tiers as declared,
            // every hook waits 10 ticks (about half a second) before the next throw is accepted.
            return InteractionResult.SUCCESS;
        } else {
            if (!world.isClientSide()) {
                // Sonido de "No puedes lanzar"
                world.playSound(null, player.blockPosition(), GrappleSounds.HOOK_RECHARGE, SoundSource.PLAYERS, 0.5f, 1.2f);                
            }
            // FAIL on both sides while on cooldown; no hook is spawned and no cooldown is added,
            // so the remaining wait is not extended.
            return InteractionResult.FAIL;
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        // Con translatable es correcto, Minecraft resolverá la traducción en el cliente.
        tooltip.accept(Component.translatable("item.grapplehookmod.grapple_hook.tooltip_1"));
        // Both keys are fixed, so every tier shows the same two tooltip lines.
        tooltip.accept(Component.translatable("item.grapplehookmod.grapple_hook.tooltip_2"));
    }
}
