/*
 * Builds the hook projectile's entity type, a 0.25 by 0.25 box in the MISC category, and registers
 * it under grapplehookmod:grapple_hook while the class initialises.
 */
package com.lansanor.grapplehookmod.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class ModEntities {

    // Proyectil del gancho: caja pequeña
    public static final EntityType<GrappleHookEntity> GRAPPLE_HOOK = register(
            "grapple_hook",
            EntityType.Builder.<GrappleHookEntity>of(GrappleHookEntity::new, MobCategory.MISC).sized(0.25f, 0.25f)
    );

    private ModEntities() {
    }

    /**
     * Registra un tipo de entidad dado un name y su builder.
     */
    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        // The same key is passed to build() and to the registry, so the type carries the id it is
        // registered under; a second registration with this name would reuse that id.
        ResourceKey<EntityType<?>> key = ResourceKey.create(
                Registries.ENTITY_TYPE,
                Identifier.fromNamespaceAndPath("grapplehookmod", name)
        );

        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
    }

    public static void register() {
        // La inicialización estática registra las constantes de arriba.
    }
}
