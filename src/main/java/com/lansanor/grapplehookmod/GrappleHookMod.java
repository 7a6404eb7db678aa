package com.lansanor.grapplehookmod;

import com.lansanor.grapplehookmod.component.GrapplePullComponent;
import com.lansanor.grapplehookmod.component.NoFallGraceComponent;
import com.lansanor.grapplehookmod.entity.ModEntities;
import com.lansanor.grapplehookmod.item.ModItems;
import com.lansanor.grapplehookmod.network.GrappleNetworking;
import com.lansanor.grapplehookmod.sound.GrappleSounds;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GrappleHookMod implements ModInitializer {

    public static final String MOD_ID = "grapplehookmod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * The damage hook returns false, cancelling the damage, only for fall damage to a player with
     * active grace. All other damage, and any non-player entity, passes through.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("Inicializando Grapple Hook Mod");

        ModItems.register();
        ModEntities.register();
        GrappleSounds.register();
        GrappleNetworking.registerPayloads(); // registra payloads de red

        // Al final de cada tick de nivel, procesa para cada jugador el tirón del gancho
        // y la gracia contra daño de caída.
        ServerTickEvents.END_LEVEL_TICK.register(level -> {
            // END_LEVEL_TICK fires once per loaded level, so each player is ticked only by their
            // own level, with the pull handled before the grace tick.
            for (ServerPlayer p : level.players()) {
                GrapplePullComponent.tickPlayer(p);
                NoFallGraceComponent.tick(p);
            }
        });

        // Durante la gracia tras soltar la cuerda, el jugador no recibe daño de caída.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) ->
                !(entity instanceof Player player
                        && source.is(DamageTypeTags.IS_FALL)
                        && NoFallGraceComponent.hasGrace(player)));
    }
}
