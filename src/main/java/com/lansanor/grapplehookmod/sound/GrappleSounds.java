/*
 * Registers six sound events in the built-in sound event registry under the grapplehookmod
 * namespace when the class initializes; calling the empty register() forces that initialization.
 */
package com.lansanor.grapplehookmod.sound;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public final class GrappleSounds {

	/**
	 * Initializers run once, in declaration order, during class initialization.
	 */
	public static final SoundEvent HOOK_FIRE = register("hook_fire");
	public static final SoundEvent HOOK_ATTACH = register("hook_attach");
	public static final SoundEvent HOOK_TENSION = register("hook_tension");
	public static final SoundEvent HOOK_DETACH = register("hook_detach");
	public static final SoundEvent HOOK_MISS = register("hook_miss");
	public static final SoundEvent HOOK_RECHARGE = register("hook_recharge");

	private GrappleSounds() {
	}

	private static SoundEvent register(String name) {
		Identifier id = Identifier.fromNamespaceAndPath("grapplehookmod", name);
		// A variable-range event reuses the same identifier as its sound location.
		return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
	}

	public static void register() {
		// Static init loads the constants above.
	}
}
