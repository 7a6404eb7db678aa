/*
 * Creates and registers four hook items (one per GrappleTier) and a spring coil in the item
 * registry under the "grapplehookmod" namespace. Each static field runs register(name, factory)
 * when the class initializes. That happens at the latest on the first call to register(), so every
 * entry exists before the creative-tab listeners are added. register() then adds the hooks, iron
 * to netherite, to the Combat tab and the coil to Tools and Utilities.
 */
package com.lansanor.grapplehookmod.item;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

public final class ModItems {

    // --- DECLARACIÓN DE ÍTEMS ---

    public static final Item GRAPPLE_HOOK_IRON = register(
            "grapple_hook_iron",
            key -> new GrappleHookItem(GrappleTier.IRON, baseHookProperties(key, GrappleTier.IRON))
    );

    public static final Item GRAPPLE_HOOK_GOLD = register(
            "grapple_hook_gold",
            key -> new GrappleHookItem(GrappleTier.GOLD, baseHookProperties(key, GrappleTier.GOLD))
    );

    public static final Item GRAPPLE_HOOK_DIAMOND = register(
            "grapple_hook_diamond",
            key -> new GrappleHookItem(GrappleTier.DIAMOND, baseHookProperties(key, GrappleTier.DIAMOND))
    );

    public static final Item GRAPPLE_HOOK_NETHERITE = register(
            "grapple_hook_netherite",
            key -> new GrappleHookItem(GrappleTier.NETHERITE, baseHookProperties(key, GrappleTier.NETHERITE))
    );

    /**
     * Only an id is set, so the coil keeps the default stack size instead of the single stack used
     * by the hooks.
     */
    public static final Item SPRING_COIL = register(
            "spring_coil",
            key -> new SpringCoilItem(new Item.Properties().setId(key))
    );

    /**
     * Private constructor; the class only holds static members.
     */
    private ModItems() {
    }

    /**
     * Crea las propiedades base para el gancho.
     */
    private static Item.Properties baseHookProperties(ResourceKey<Item> key, GrappleTier tier) {
        // Every hook gets the same properties: the registry key as id and a stack size of one.
        return new Item.Properties()
                .setId(key)
                .stacksTo(1);
    }

    /**
     * Registra un ítem dado un name y una factory que recibe la ResourceKey.
     */
    private static Item register(String name, Function<ResourceKey<Item>, Item> factory) {
        // Builds the id from the fixed namespace and the given path, e.g. "grapple_hook_gold"
        // becomes grapplehookmod:grapple_hook_gold.
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("grapplehookmod", name)
        );

        // The factory receives the key before the item exists, so the properties carry the same id
        // that the item is registered under on the next line.
        Item item = factory.apply(key);
        // Registry.register returns the registered item, which is what each static field ends up
        // holding.
        return Registry.register(BuiltInRegistries.ITEM, key, item);
    }

    public static void register() {
        // Output order follows these calls, so the hooks appear in the Combat tab in tier order.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT)
                .register(output -> {
                    output.accept(GRAPPLE_HOOK_IRON);
                    output.accept(GRAPPLE_HOOK_GOLD);
                    output.accept(GRAPPLE_HOOK_DIAMOND);
                    output.accept(GRAPPLE_HOOK_NETHERITE);
                });

        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
                .register(output -> output.accept(SPRING_COIL));
    }
}
