package com.lansanor.grapplehookmod.client;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.phys.Vec3;

/**
 * Datos del renderizado del gancho extraídos de la entidad para el sistema de
 * estados de renderizado de Minecraft.
 */
public class GrappleHookRenderState extends EntityRenderState {
    // Origen de la cuerda (posición aproximada de la mano del jugador)
    public Vec3 lineOrigin;

    // Si el gancho se enganchó en un bloque o entidad
    public boolean isAttached = false;

    // Posición interpolada del gancho
    public Vec3 entityPos = Vec3.ZERO;

    // Rotación del gancho
    public float yRot = 0;
    /**
     * Degrees, copied straight from the entity with no interpolation.
     */
    public float xRot = 0;

    /** Tier del gancho desplegado, para elegir su color en el renderer. */
    public int tierOrdinal = 0;

    public GrappleHookRenderState() {
        // Overwritten each frame. It is null when the owner is not a player, and then no chain is
        // drawn.
        this.lineOrigin = Vec3.ZERO;
    }
}
